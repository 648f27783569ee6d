package obvatia.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A log file fed through a queue: callers add lines without waiting, and this thread writes them to
 * the named log in the order they came.
 */
public class MessageQueueThread extends Thread {

	private final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
	private final Logger logger;

	public MessageQueueThread(String logName) {
		super(logName);
		setDaemon(true);
		logger = LoggerFactory.getLogger(logName);
	}

	public void add(String line) {
		queue.add(line);
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted())
				logger.info(queue.take());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
