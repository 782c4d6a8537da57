// Stand-in for the host platform: a part that exports, imports and deletes its own tables with a site's data.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;
import java.util.Map;

public abstract class AbstractCoreDataUser implements IExtendItem {
	/** Names the old-to-new map ("Table.Column") that rewrites a column on import. */
	public static class VerifyMapping {
		private final String mapName;
		private final boolean mandatory;

		public VerifyMapping(String mapName, boolean mandatory) {
			this.mapName = mapName;
			this.mandatory = mandatory;
		}

		public String getMapName() {
			return mapName;
		}

		public boolean isMandatory() {
			return mandatory;
		}
	}

	/** The index of the last page of total rows, -1 when there are none. */
	protected int getStartIndex(int total, int pageSize) {
		return total <= 0 ? -1 : (total - 1) / pageSize;
	}

	/** Rewrites each mapped column from its old value to the new one; a mandatory column without a new value is an error. */
	protected void setChangeData(Mapx<String, Mapx<String, String>> map, DataTable dt, Mapx<String, VerifyMapping> mapping) {
		for (Map.Entry<String, VerifyMapping> e : mapping.entrySet()) {
			Mapx<String, String> values = map.get(e.getValue().getMapName());
			for (DataRow dr : dt) {
				String v = values == null ? null : values.get(dr.getString(e.getKey()));
				if (v != null) {
					dr.set(e.getKey(), v);
				} else if (e.getValue().isMandatory()) {
					throw new IllegalStateException("No new value of " + e.getValue().getMapName() + " for " + dr.getString(e.getKey()));
				}
			}
		}
	}

	public abstract void onCatalogCreate(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf);

	public abstract void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog, String tableName, DataTable dt, Transaction tran);

	public abstract void onCatalogDelete(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogEdit(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran);

	public abstract void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction tran);

	public abstract void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt, Transaction tran);

	public abstract void onSiteDelete(ZCSite site, Transaction tran);

	public abstract void onDataExport(long siteID, RandomAccessFile braf);
}
