// Stands in for the shaded library's query builder over the plug-in's entity tables.
package cn.galladex.intensify.lib.db;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * One query on the table of an entity class: conditions and order through where(), column values
 * through update(), then one call of execution(). Values always go in as ? parameters.
 */
public class Db<T> {

    private final Class<T> clazz;
    private final Where where = new Where();
    private final Update update = new Update();

    private Db(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T> Db<T> use(Class<T> clazz) {
        return new Db<>(clazz);
    }

    public Where where() {
        return where;
    }

    public Update update() {
        return update;
    }

    public Execution execution() {
        return new Execution();
    }

    /**
     * Conditions (joined with AND), order and paging.
     */
    public class Where {
        private final List<String> conditions = new ArrayList<>();
        private final List<Object> params = new ArrayList<>();
        private final List<String> orders = new ArrayList<>();
        private int limit = -1;
        private int offset;

        public Where eq(DbFunction<T, ?> getter, Object value) {
            conditions.add(column(getter) + " = ?");
            params.add(value);
            return this;
        }

        public Where orderByDesc(DbFunction<T, ?> getter) {
            orders.add(column(getter) + " DESC");
            return this;
        }

        /**
         * Page pageNo (from 1) of pageSize rows.
         */
        public Where limit(int pageNo, int pageSize) {
            this.limit = pageSize;
            this.offset = Math.max(pageNo - 1, 0) * pageSize;
            return this;
        }

        private String sql() {
            StringBuilder sql = new StringBuilder();
            if (!conditions.isEmpty()) {
                sql.append(" WHERE ").append(String.join(" AND ", conditions));
            }
            if (!orders.isEmpty()) {
                sql.append(" ORDER BY ").append(String.join(", ", orders));
            }
            if (limit >= 0) {
                sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
            }
            return sql.toString();
        }
    }

    /**
     * The column values updateById writes.
     */
    public class Update {
        private final List<String> columns = new ArrayList<>();
        private final List<Object> values = new ArrayList<>();

        /**
         * Writes the value only when the condition holds.
         */
        public Update set(boolean condition, DbFunction<T, ?> getter, Object value) {
            if (condition) {
                columns.add(column(getter) + " = ?");
                values.add(value);
            }
            return this;
        }
    }

    /**
     * Page of rows returned by page().
     */
    public static class Page<T> {
        private final List<T> records;

        Page(List<T> records) {
            this.records = records;
        }

        public List<T> getRecords() {
            return records;
        }
    }

    /**
     * Runs the statement built so far.
     */
    public class Execution {

        /**
         * Inserts every field but id and sets the generated id on the entity; returns the rows
         * inserted.
         */
        public int insert(T entity) {
            List<String> columns = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            Field idField = null;
            try {
                for (Field field : SqlManager.fields(clazz)) {
                    if ("id".equals(field.getName())) {
                        idField = field;
                        continue;
                    }
                    columns.add(SqlManager.columnName(field.getName()));
                    values.add(field.get(entity));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String marks = String.join(", ", Collections.nCopies(columns.size(), "?"));
            String sql = "INSERT INTO " + table() + " (" + String.join(", ", columns) + ") VALUES (" + marks + ")";
            synchronized (SqlManager.class) {
                int rows = executeUpdate(sql, values);
                if (idField != null) {
                    try (Statement statement = SqlManager.getConnection().createStatement();
                         ResultSet rs = statement.executeQuery("SELECT last_insert_rowid()")) {
                        rs.next();
                        idField.set(entity, SqlManager.toFieldValue(rs.getLong(1), idField.getType()));
                    } catch (SQLException | IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return rows;
            }
        }

        /**
         * The first row matching, if any.
         */
        public Optional<T> selectOne() {
            List<T> rows = query("SELECT * FROM " + table() + where.sql() + (where.limit < 0 ? " LIMIT 1" : ""));
            return rows.isEmpty() ? Optional.empty() : Optional.of(rows.get(0));
        }

        /**
         * The rows of the page set by where().limit, in the order set.
         */
        public Page<T> page() {
            return new Page<>(list());
        }

        /**
         * Every row matching the conditions (all rows when there are none).
         */
        public List<T> list() {
            return query("SELECT * FROM " + table() + where.sql());
        }

        /**
         * Writes the update() values to the row with that id; returns the rows changed.
         */
        public int updateById(Object id) {
            if (update.columns.isEmpty()) {
                return 0;
            }
            List<Object> params = new ArrayList<>(update.values);
            params.add(id);
            return executeUpdate("UPDATE " + table() + " SET " + String.join(", ", update.columns) + " WHERE id = ?", params);
        }

        private List<T> query(String sql) {
            synchronized (SqlManager.class) {
                Connection connection = SqlManager.getConnection();
                try (PreparedStatement statement = connection.prepareStatement(sql)) {
                    bind(statement, where.params);
                    List<T> rows = new ArrayList<>();
                    try (ResultSet rs = statement.executeQuery()) {
                        ResultSetMetaData meta = rs.getMetaData();
                        List<Field> fields = SqlManager.fields(clazz);
                        while (rs.next()) {
                            T row = clazz.getDeclaredConstructor().newInstance();
                            for (int i = 1; i <= meta.getColumnCount(); i++) {
                                String column = meta.getColumnName(i);
                                for (Field field : fields) {
                                    if (SqlManager.columnName(field.getName()).equalsIgnoreCase(column)) {
                                        field.set(row, SqlManager.toFieldValue(rs.getObject(i), field.getType()));
                                    }
                                }
                            }
                            rows.add(row);
                        }
                    }
                    return rows;
                } catch (SQLException | ReflectiveOperationException e) {
                    throw new IllegalStateException("query failed: " + sql, e);
                }
            }
        }

        private int executeUpdate(String sql, List<Object> params) {
            synchronized (SqlManager.class) {
                try (PreparedStatement statement = SqlManager.getConnection().prepareStatement(sql)) {
                    bind(statement, params);
                    return statement.executeUpdate();
                } catch (SQLException e) {
                    throw new IllegalStateException("update failed: " + sql, e);
                }
            }
        }

        private void bind(PreparedStatement statement, List<Object> params) throws SQLException {
            for (int i = 0; i < params.size(); i++) {
                statement.setObject(i + 1, params.get(i));
            }
        }
    }

    private String table() {
        return SqlManager.tableName(clazz);
    }

    /**
     * The column of a getter reference: getSum gives sum, getPlayerUuid gives player_uuid.
     */
    private static String column(DbFunction<?, ?> getter) {
        try {
            Method writeReplace = getter.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            String method = ((SerializedLambda) writeReplace.invoke(getter)).getImplMethodName();
            String field = method.startsWith("get") ? method.substring(3) : method.startsWith("is") ? method.substring(2) : method;
            return SqlManager.columnName(Character.toLowerCase(field.charAt(0)) + field.substring(1));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a getter reference: " + getter, e);
        }
    }
}
