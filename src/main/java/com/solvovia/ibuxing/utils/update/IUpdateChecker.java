package com.solvovia.ibuxing.utils.update;

/**
 * 版本检查器（版本信息由调用方查好后传入，不在这里检查）
 */
public interface IUpdateChecker {
}
