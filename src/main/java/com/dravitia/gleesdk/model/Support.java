package com.dravitia.gleesdk.model;

/**
 * The script's "support" object; the dialogs only hand it on.
 */
public class Support {
}
