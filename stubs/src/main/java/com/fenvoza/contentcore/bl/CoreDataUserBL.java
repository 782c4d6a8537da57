// Stand-in for the host platform: writes and reads site data files, one JSON record per table page, and imports rows.
package com.fenvoza.contentcore.bl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class CoreDataUserBL {
	private static DAO<?> newDAO(Class<? extends DAO> clazz) {
		try {
			return clazz.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("rawtypes")
	public static void writeToBraf(DataTable dt, Class<? extends DAO> clazz, RandomAccessFile braf) {
		JSONObject record = new JSONObject();
		record.put("Table", newDAO(clazz).table());
		JSONArray rows = new JSONArray();
		for (DataRow dr : dt) {
			rows.add(dr.toMapx());
		}
		record.put("Rows", rows);
		try {
			byte[] bytes = record.toJSONString().getBytes(StandardCharsets.UTF_8);
			braf.seek(braf.length());
			braf.writeInt(bytes.length);
			braf.write(bytes);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Every table of a data file, its pages joined, in the order written. */
	public static Mapx<String, DataTable> readFromBraf(RandomAccessFile braf) throws IOException {
		Mapx<String, DataTable> tables = new Mapx<>();
		braf.seek(0);
		while (braf.getFilePointer() < braf.length()) {
			byte[] bytes = new byte[braf.readInt()];
			braf.readFully(bytes);
			JSONObject record = JSONObject.parseObject(new String(bytes, StandardCharsets.UTF_8));
			DataTable dt = tables.computeIfAbsent(record.getString("Table"), k -> new DataTable());
			for (Object row : record.getJSONArray("Rows")) {
				DataTable one = new DataTable();
				JSONObject o = (JSONObject) row;
				one.insertColumns(o.keySet().toArray(new String[0]));
				one.insertRow(o.values().toArray());
				dt.union(one);
			}
		}
		return tables;
	}

	@SuppressWarnings("rawtypes")
	public static void importDataTable(Class<? extends DAO> clazz, DataTable dt, Transaction tran) {
		for (DataRow dr : dt) {
			DAO<?> dao = newDAO(clazz);
			dao.setValue(dr.toMapx());
			tran.insert(dao);
		}
	}
}
