// Part of the replacement for the shaded library's storage: the one shared SQLite connection, the
// table creation behind InitApi.enableSql and the entity to column mapping Db uses.
package cn.galladex.intensify.lib.db;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every statement runs while holding the class lock, since async tasks share the connection.
 */
public class SqlManager {

    private static Connection connection;

    /**
     * Opens jdbc:sqlite:&lt;file&gt;, closing any connection already open.
     */
    public static synchronized void open(File dbFile) throws SQLException {
        close();
        dbFile.getParentFile().mkdirs();
        connection = DriverManager.getConnection("jdbc:sqlite:" + dbFile.getAbsolutePath());
    }

    public static synchronized Connection getConnection() {
        if (connection == null) {
            throw new IllegalStateException("the database is not open");
        }
        return connection;
    }

    public static synchronized void close() {
        if (connection == null) {
            return;
        }
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        connection = null;
    }

    /**
     * CREATE TABLE IF NOT EXISTS with id INTEGER PRIMARY KEY AUTOINCREMENT and a column per other
     * field, typed from the field's type.
     */
    public static synchronized void createTable(Class<?> clazz) throws SQLException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(clazz)) {
            if (!"id".equals(field.getName())) {
                sql.append(", ").append(columnName(field.getName())).append(' ').append(columnType(field.getType()));
            }
        }
        sql.append(')');
        try (Statement statement = getConnection().createStatement()) {
            statement.execute(sql.toString());
        }
    }

    /**
     * The class name in snake_case, less a trailing "Entity": PlayerIntensifyEntity gives
     * player_intensify.
     */
    static String tableName(Class<?> clazz) {
        String name = clazz.getSimpleName();
        if (name.endsWith("Entity") && name.length() > 6) {
            name = name.substring(0, name.length() - 6);
        }
        return columnName(name);
    }

    /**
     * camelCase to snake_case: playerUuid gives player_uuid.
     */
    static String columnName(String fieldName) {
        StringBuilder column = new StringBuilder();
        for (int i = 0; i < fieldName.length(); i++) {
            char c = fieldName.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0) {
                    column.append('_');
                }
                column.append(Character.toLowerCase(c));
            } else {
                column.append(c);
            }
        }
        return column.toString();
    }

    /**
     * The non-static fields of the class and its superclasses, made accessible.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Converts a value read from a column to the field's type.
     */
    static Object toFieldValue(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class || type == int.class) {
                return number.intValue();
            } else if (type == Long.class || type == long.class) {
                return number.longValue();
            } else if (type == Double.class || type == double.class) {
                return number.doubleValue();
            } else if (type == Float.class || type == float.class) {
                return number.floatValue();
            } else if (type == Boolean.class || type == boolean.class) {
                return number.intValue() != 0;
            }
        }
        return type == String.class ? value.toString() : value;
    }

    private static String columnType(Class<?> type) {
        String name = type.getSimpleName().toLowerCase(Locale.ROOT);
        switch (name) {
            case "integer":
            case "int":
            case "long":
            case "short":
            case "byte":
            case "boolean":
                return "INTEGER";
            case "double":
            case "float":
                return "REAL";
            default:
                return "TEXT";
        }
    }
}
