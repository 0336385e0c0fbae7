package com.renvonor.dh.entity;

/**
 * The merchant's account figures (amounts as text with two decimals; deduction_data is what fees and
 * withdrawal tax have taken) and its bank card.
 */
public class FinanceInfo {
    private String can_money;
    private String account_money;
    private String cycle;
    private String mang_price;
    private String deduction_data;
    private String bank_num;
    private String bank_name;
    private String tax_rate;

    public String getCan_money() {
        return can_money;
    }

    public String getAccount_money() {
        return account_money;
    }

    public String getCycle() {
        return cycle;
    }

    public String getMang_price() {
        return mang_price;
    }

    public String getDeduction_data() {
        return deduction_data;
    }

    public String getBank_num() {
        return bank_num;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getTax_rate() {
        return tax_rate;
    }
}
