/*
 * Base type for a guided setup scenario: a title, also returned by toString, an optional document
 * URL and the first step of its chain.
 */
package com.dingtalk.devkit.solution;

import com.dingtalk.devkit.solution.step.Step;

public class Solution {
  protected String title = "选择你的接入场景";
  protected String documentUrl;
  protected Step startStep;

  public String getTitle() {
    return title;
  }

  public String getDocumentUrl() {
    return documentUrl;
  }

  @Override
  public String toString() {
    return title;
  }

  public boolean hasSteps() {
    return startStep != null;
  }

  public Step getStep() {
    return startStep;
  }

  /**
   * Does nothing here; subclasses override it.
   */
  public void onFinished() {
  }
}
