/*
 * Builds each line with a new SimpleDateFormat, picks the best source name the record carries, and
 * expands the message through Formatter.formatMessage. Any throwable goes to RobustFormatter, so a
 * failing printStackTrace cannot break the line.
 */
package hr.obradex.util.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per log record: time, level, source and message, followed by the stack trace of a
 * thrown exception.
 */
public class LoggingSimpleFormatter extends Formatter {

	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder();
		// A fresh SimpleDateFormat per record means none is shared, since SimpleDateFormat is not
		// thread-safe.
		sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(record.getMillis())));
		sb.append(' ').append(record.getLevel().getName()).append(' ');
		// Class and method names win over the logger name; with neither, the level is followed
		// directly by " : ".
		if (record.getSourceClassName() != null) {
			sb.append(record.getSourceClassName());
			if (record.getSourceMethodName() != null) {
				sb.append('.').append(record.getSourceMethodName());
			}
		} else if (record.getLoggerName() != null) {
			sb.append(record.getLoggerName());
		}
		sb.append(": ").append(formatMessage(record)).append(System.lineSeparator());
		if (record.getThrown() != null) {
			sb.append(RobustFormatter.toString(record.getThrown()));
		}
		return sb.toString();
	}
}
