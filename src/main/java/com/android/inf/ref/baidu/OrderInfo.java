/*
 * Plain holder for an order's price, id and description; toString renders it as, for example,
 * [price=6,orderid=A1,desc=gem], with "null" for any unset field.
 */
package com.android.inf.ref.baidu;

public class OrderInfo {
    public String price;
    public String orderId;
    public String description;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");

        sb.append("price=");
        sb.append(this.price);
        sb.append(",orderid=");
        sb.append(this.orderId);
        sb.append(",desc=");
        sb.append(this.description);
        sb.append("]");
        return sb.toString();
    }

}
