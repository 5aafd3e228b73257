/*
 * Carries a computed lease price: the amount and deposit as doubles, the bike quantity, and the
 * number of days.
 */
package com.zalbera.cycling.module.leasebike.bean;

public class CalcMoneyBean {

    /**
     * amount : 100
     * deposit : 199
     * quantity : 1
     * days : 10
     */

    private double amount;
    private double deposit;
    private int quantity;
    /**
     * Days is a double, so a fractional count is kept, unlike quantity, which is an int.
     */
    private double days;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getAmount() {
        return amount;
    }

    public double getDeposit() {
        return deposit;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getDays() {
        return days;
    }

    public void setDays(double days) {
        this.days = days;
    }
}
