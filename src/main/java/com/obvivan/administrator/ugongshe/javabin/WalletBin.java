package com.obvivan.administrator.ugongshe.javabin;

import java.util.List;

/**
 * Answer of wallet/index.do: {success, message, money, C1: [hetongbin], C2: [hetongbin]}; money is read apart.
 */
public class WalletBin {

    private List<hetongbin> C1;
    private List<hetongbin> C2;

    public List<hetongbin> getC1() {
        return C1;
    }

    public List<hetongbin> getC2() {
        return C2;
    }
}
