/*
 * Computes a step's successor each time Step.getNextStep asks for it.
 */
package com.dingtalk.devkit.solution.step;

public interface StepBuilder {

    Step getNextStep();
}
