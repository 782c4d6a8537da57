// Stand-in for the host platform: queues inserts, updates, deletes and queries and runs them in one JDBC transaction.
package com.fenvoza.framework.data;

import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class Transaction {
	public static final int INSERT = 1;
	public static final int UPDATE = 2;
	public static final int DELETE = 5;

	private final List<Supplier<QueryBuilder>> queue = new ArrayList<>();
	private String exceptionMessage;

	public void add(DAO<?> dao, int op) {
		queue.add(() -> op == INSERT ? dao.insertQuery() : op == UPDATE ? dao.updateQuery() : dao.deleteQuery());
	}

	public void add(DAOSet<?> set, int op) {
		for (DAO<?> dao : set) {
			add(dao, op);
		}
	}

	public void add(QueryBuilder q) {
		queue.add(() -> q);
	}

	public void insert(DAO<?> dao) {
		add(dao, INSERT);
	}

	public void insert(DAOSet<?> set) {
		add(set, INSERT);
	}

	public void update(DAO<?> dao) {
		add(dao, UPDATE);
	}

	public void update(DAOSet<?> set) {
		add(set, UPDATE);
	}

	public void delete(DAO<?> dao) {
		add(dao, DELETE);
	}

	public void delete(DAOSet<?> set) {
		add(set, DELETE);
	}

	public void deleteAndBackup(DAO<?> dao) {
		add(dao, DELETE);
	}

	public void deleteAndBackup(DAOSet<?> set) {
		add(set, DELETE);
	}

	/** Runs the queue in one transaction and empties it; false, with the message kept, on failure. */
	public boolean commit() {
		List<Supplier<QueryBuilder>> ops = new ArrayList<>(queue);
		queue.clear();
		try (Connection conn = DBConnPoolManager.getConnection()) {
			conn.setAutoCommit(false);
			try {
				for (Supplier<QueryBuilder> q : ops) {
					q.get().executeNoQuery(conn);
				}
				conn.commit();
				return true;
			} catch (SQLException e) {
				conn.rollback();
				exceptionMessage = e.getMessage();
				return false;
			}
		} catch (SQLException e) {
			exceptionMessage = e.getMessage();
			return false;
		}
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}
}
