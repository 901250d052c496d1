package com.draratra.wiz;

/**
 * This empty class is used to trigger data binding to generate BR
 * Empty on purpose
 */
@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
