/*
 * Frames messages on stdin and stdout as a 4-byte little-endian byte count followed by that many
 * UTF-8 bytes. configureOutput must run first. It saves the real stdout for writeStream, then
 * sends System.out and log4j to a log file so stray prints cannot corrupt the frames.
 */
package br.com.zenrovan.cd.host.io;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class StreamIO {

	private static final Logger logger = Logger.getLogger(StreamIO.class);
	private static PrintStream originalOutPut;
	
	public static void configureOutput() {
		// Saved before the try, so writeStream keeps the real stdout even if logging setup fails.
		StreamIO.originalOutPut = System.out;
		try {
			String logFile = "log/JValidHostApp.log";
			Properties log4jProps = new Properties();
			log4jProps.put("log4j.rootLogger", "INFO, file");
			log4jProps.put("log4j.appender.file", "org.apache.log4j.DailyRollingFileAppender");
			log4jProps.put("log4j.appender.file.layout", "org.apache.log4j.PatternLayout");
			log4jProps.put("log4j.appender.file.layout.ConversionPattern", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c:%L] (%t) %m%n");
			log4jProps.put("log4j.appender.file.File", logFile);
			LogManager.resetConfiguration();
			PropertyConfigurator.configure(log4jProps);
			System.setOut(new PrintStream(new FileOutputStream(logFile, true)));
		} catch(Exception e) {}
	}
	
	/**
	 * Little-endian: 300 (0x12C) becomes {0x2C, 0x01, 0, 0}.
	 */
	private static byte[] intToBytes(int length) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (length & 0xFF);         
		bytes[1] = (byte) ((length >> 8) & 0xFF);   
		bytes[2] = (byte) ((length >> 16) & 0xFF);   
		bytes[3] = (byte) ((length >> 24) & 0xFF); 
		return bytes;
	}

	/**
	 * Masking after each shift stops a negative byte's sign extension from leaking into higher
	 * bytes; a top byte of 0x80 or more yields a negative int.
	 */
	private static int bytesToInt(byte[] bytes) {
	    return (bytes[3] << 24) & 0xFF000000|
	           (bytes[2] << 16) & 0x00FF0000|
	           (bytes[1] << 8) & 0x0000FF00|
	           (bytes[0] << 0) & 0x000000FF;
	}	
	
	public static String readStream() {
		String input = "";

		try {
			byte[] lengthByte = new byte[4];
			int bytesRead = System.in.read(lengthByte);
			int prefixRead = bytesRead;
			// A read can return fewer than 4 bytes, so this keeps filling the prefix until it is
			// full or the stream ends.
			while( prefixRead > 0 && prefixRead < 4 && (bytesRead = System.in.read(lengthByte, prefixRead, 4 - prefixRead)) != -1 ) {
				prefixRead += bytesRead;
			}
			if( prefixRead == 4 ) {
				int size = bytesToInt(lengthByte);
				if( size < 0 ) {
					logger.error("readStream: tamanho de mensagem invalido " + size);
				} else {
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int remaining = size;
					// Each read is capped at the bytes still owed so the next frame's prefix stays
					// unread: a size of 10000 takes up to 8192 bytes, then 1808.
					while( remaining > 0 && (bytesRead = System.in.read(buffer, 0, Math.min(buffer.length, remaining))) != -1 ) {
						content.write(buffer, 0, bytesRead);
						remaining -= bytesRead;
					}
					// A body cut short by end of stream is dropped, and the result stays empty.
					if( remaining == 0 ) {
						input = content.toString("UTF-8");
					}
				}				
			}
		} catch (IOException e) {
			logger.error("readStream", e);
		}

		if( ! input.isEmpty() && ! input.contains("keepHostAlive") )
			logger.info("Mensagem de entrada: " + input);		
		
		return input;
	}

	/**
	 * Synchronized so one reply's prefix and body cannot interleave with another reply's.
	 */
	public static synchronized void writeStream(String content) {
		
		try {
			if( ! content.contains("keepHostAlive") )
				logger.info("Mensagem de resposta: " + content);
			
			// the length prefix must count bytes, not characters
			byte[] contentBytes = content.getBytes("UTF-8");
			StreamIO.originalOutPut.write(intToBytes(contentBytes.length));
			StreamIO.originalOutPut.write(contentBytes);
			StreamIO.originalOutPut.flush();
		} catch (IOException e) {
			logger.error("writeStream", e);
		}
	}
	
}
