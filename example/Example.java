/*
 * Exercises the grid through plain JDBC: it creates the trades table, inserts two rows through one
 * PreparedStatement, then prints them ordered by id. insert turns an ISO-8601 text into a
 * Timestamp and a note into UTF-8 bytes, and the read loop turns both back, so each printed line
 * shows the values that went in.
 */
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Instant;

/**
 * Connects through DriverManager to the grid "demo", creates a table, inserts two rows through a
 * PreparedStatement, then selects and prints them.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:tibco:tibdg:demo");
                Statement st = con.createStatement()) {
            st.executeUpdate("CREATE TABLE trades (id BIGINT PRIMARY KEY, price DOUBLE, symbol VARCHAR,"
                    + " traded TIMESTAMP, note VARBINARY)");
            try (PreparedStatement insert = con.prepareStatement("INSERT INTO trades VALUES (?, ?, ?, ?, ?)")) {
                // One PreparedStatement serves both rows; each insert call binds all five
                // parameters before executing, so no value carries over from the row before.
                insert(insert, 1, 101.25, "ABC", "2026-12-17T09:30:00Z", "first");
                insert(insert, 2, 99.5, "XYZ", "2026-12-17T09:31:15Z", "second");
            }
            try (ResultSet rs = st.executeQuery("SELECT * FROM trades ORDER BY id")) {
                while (rs.next()) {
                    System.out.println(rs.getLong("id") + " " + rs.getDouble("price") + " " + rs.getString("symbol")
                            + " " + rs.getTimestamp("traded").toInstant() + " "
                            + new String(rs.getBytes("note"), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static void insert(PreparedStatement insert, long id, double price, String symbol, String traded,
            String note) throws Exception {
        insert.setLong(1, id);
        insert.setDouble(2, price);
        insert.setString(3, symbol);
        // Instant.parse needs the ISO-8601 form with a zone, as the trailing Z gives; any other
        // text throws DateTimeParseException.
        insert.setTimestamp(4, Timestamp.from(Instant.parse(traded)));
        insert.setBytes(5, note.getBytes(StandardCharsets.UTF_8));
        insert.executeUpdate();
    }
}
