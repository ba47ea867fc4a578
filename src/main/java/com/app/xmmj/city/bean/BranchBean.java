/*
 * Serializable holder for a branch's company and store ids and names plus its list of group
 * strings.
 */
package com.app.xmmj.city.bean;

import java.io.Serializable;
import java.util.List;

public class BranchBean implements Serializable {
	public String company_id;
	public String company_name;
	public String store_id;
	public String store_name;
	public List<String> all_group;

}
