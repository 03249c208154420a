/*
 * Same shape as UpdateInfo.parse: a source string in, UpdateInfo out, failures thrown.
 */
package com.solvovia.ibuxing.utils.update;

public interface IUpdateParser {
    UpdateInfo parse(String source) throws Exception;
}
