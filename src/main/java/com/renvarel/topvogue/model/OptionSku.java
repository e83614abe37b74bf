/*
 * Serializable pair of an option name and the chosen value name.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

public class OptionSku implements Serializable {
	private static final long serialVersionUID = 4223278316929976513L;
	public String option_name;
	public String option_value_name;
}
