package com.dorsarix.album.task;

/**
 * Result of sending the SMS code (ActionTask2 with a sendicode type).
 */
public interface SendIcodeCallback extends ActionCallback2 {
}
