/*
 * Payment backend contract; results are reported back per product id.
 */
package com.sylevan.ballsbreak.free;

public interface Payable {

    interface PayResultsListening {
        void payOk(int id);

        void payFail(int id);
    }

    void pay(int id, PayResultsListening listener);
}
