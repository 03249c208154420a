/*
 * Task item that carries the list of sign-in days and a current index into that list.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import java.util.List;

public class TaskItemSignInfo extends TaskItemBaseInfo {
    public List<SignItemInfo> signList;
    public int curIndex;
}
