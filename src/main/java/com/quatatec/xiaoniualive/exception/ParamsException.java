/*
 * An unchecked exception that carries only a message, so methods can throw it without declaring
 * it.
 */
package com.quatatec.xiaoniualive.exception;

/**
 * 保活参数错误
 */
public class ParamsException extends RuntimeException {
    public ParamsException(String message) {
        super(message);
    }
}
