/*
 * Stand-in for Google Play services' pending result (com.google.android.gms.common.api
 * .PendingResult): a result that is handed to a callback once it is ready.
 */
package com.google.android.gms.common.api;

public abstract class PendingResult<R> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
