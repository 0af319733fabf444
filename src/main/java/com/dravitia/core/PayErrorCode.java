/*
 * Lists the result codes that a payment flow can report.
 */
package com.dravitia.core;

public enum PayErrorCode {

    PAY_SUCCESS,
    PURCHASE_CANCELLED,
    BIND_GOOGLE_SERVICE_FAILED,
    SEND_PAY_REQUEST_FAILED,
    CATCH_EXCEPTIONS,
    ON_CODE_REQUEST_GPV3

}
