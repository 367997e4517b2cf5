/*
 * Carries judge labels and risk-abnormal text for an order. getJudgeLabels flattens the label list
 * into one display string.
 */
package com.ixratia.ucar.activity.abnormalorder;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

public class SimpleOrderDetail extends BaseEntry {
	public List<String> judgeLabels;

	public String riskAbnormalContent;

	public String riskAbnormalTypeDesc;

	public String getJudgeLabels() {
		if ((judgeLabels == null) || (judgeLabels.size() <= 0))
			return "";
		StringBuilder builder = new StringBuilder();
		// Example: labels A, B, C produce "A\nB\nC". A null or empty list returns "" before any
		// builder is made.
		int size = judgeLabels.size();
		// labels joined by line breaks, none after the last one
		for (int j = 0; j < size; j++) {
			if (j < size - 1)
				builder.append(judgeLabels.get(j)).append("\n");
			else
				builder.append(judgeLabels.get(j));
		}
		return builder.toString();
	}
}
