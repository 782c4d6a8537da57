// Stand-in for the host platform: stores and reads a record's values of a meta model's fields (ZDMetaColumn, ZDMetaValue).
package com.fenvoza.platform.meta;

import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;

import java.util.Map;

public class MetaUtil {
	/** Queues the values that the map holds for the model's fields. */
	public static void saveExtendData(Transaction trans, Map<String, ?> params, String pk, long modelID) {
		Mapx<String, Object> map = new CaseIgnoreMapx<>(params);
		for (DataRow dr : new Q("select Code from ZDMetaColumn where ModelID=?", modelID).executeDataTable()) {
			String code = dr.getString("Code");
			if (map.containsKey(code)) {
				trans.add(new Q("delete from ZDMetaValue where ModelID=? and PKValue=? and Code=?", modelID, pk, code));
				trans.add(new Q("insert into ZDMetaValue (ModelID,PKValue,Code,TextValue) values (?,?,?,?)", modelID, pk, code, map.getString(code)));
			}
		}
	}

	/** The record's value of each of the model's fields (empty when unset). */
	public static Mapx<String, Object> getExtendData(String pk, long modelID) {
		Mapx<String, Object> map = new Mapx<>();
		Q q = new Q("select c.Code, v.TextValue from ZDMetaColumn c left join ZDMetaValue v on v.ModelID=c.ModelID and v.Code=c.Code and v.PKValue=? where c.ModelID=? order by c.ID", pk, modelID);
		for (DataRow dr : q.executeDataTable()) {
			map.put(dr.getString("Code"), dr.getString("TextValue"));
		}
		return map;
	}
}
