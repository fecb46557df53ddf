/*
 * Holds a view task reward as a single karma amount.
 */
package com.talvevan.fazonplus.model.views

data class ViewTaskReward(val karma: Int)
