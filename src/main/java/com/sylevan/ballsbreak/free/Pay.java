/*
 * Static payment hub: onCreate stores one Payable backend, pay forwards each request to it and
 * remembers a listener per product id, and payOK or payFail later find that listener by id.
 * Results for ids that never went through pay are dropped.
 */
package com.sylevan.ballsbreak.free;

import java.util.HashMap;

public class Pay {
    private static Payable mPayable;

    public static void onCreate(Payable payable) {
        mPayable = payable;
    }

    public static void pay(int id, Payable.PayResultsListening listener) {
        if(mPayable!=null){
            mPayable.pay(id,listener);
        }
        // Only the first listener for an id is kept; later pay calls with that id still reach the
        // backend, but results go to the stored listener.
        if (!payListeningMap.containsKey(id)) {
            payListeningMap.put(id, listener);
        }
    }
    private static HashMap<Integer, Payable.PayResultsListening> payListeningMap = new HashMap<>();
    public static void payOK(int id){
        Payable.PayResultsListening listener = payListeningMap.get(id);
        if(listener != null){
            listener.payOk(id);
        }
    }
    public static void payFail(int id){
        Payable.PayResultsListening listener = payListeningMap.get(id);
        if(listener != null){
            listener.payFail(id);
        }
    }


}
