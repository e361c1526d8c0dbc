package br.com.zenrovan.cd.host.thread;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Classe responsável por verificar os processos que estão em execução e
 * encerrar a execução do aplicativo o mesmo fique por um determinado período de
 * tempo sem executar nenhum processo.
 * 
 */
public class Destroyer {

	private static final Logger logger = Logger.getLogger(Destroyer.class);

	/**
	 * The lock is static, so all instances share it, even though each instance has its own
	 * counters and timer.
	 */
	private static final Object lock = new Object();

	private Date lastDate;

	private int countInProcess;

	private Timer timer;

	/**
	 * Construtor padrão.
	 * 
	 * @param inActivityTime
	 *            Período de tempo sem execução para finalização do applet.
	 */
	public Destroyer(final int inActivityTime) {

		this.lastDate = new Date();
		this.countInProcess = 0;

		logger.info("Limite de inatividade de " + inActivityTime
				+ " [segundo(s)]");

		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {

				synchronized (lock) {
					// Idle time only counts while no process is running, so a long-running process
					// keeps the application alive.
					if (countInProcess <= 0) {

						Date newDate = new Date();
						long time = newDate.getTime() - lastDate.getTime();

						// Elapsed time is cut to whole seconds, and exit needs strictly more than
						// the limit. With inActivityTime 30, it needs at least 31000 ms, checked
						// once per second.
						long limit = time / 1000L;

						if (limit > inActivityTime) {

							logger.info("Nenhuma atividade. Processo sera encerrado");
							System.exit(0);
						}
					}
				}
			}
		}, 1000, 1000);
	}

	/**
	 * Atualiza a data da última execução.
	 */
	public void updateProcessing() {

		synchronized (lock) {
			// Ending a process does not reset the clock. Without a call here, the idle time
			// measured afterwards includes the processing time.
			lastDate = new Date();
		}
	}

	/**
	 * Adiciona a quantidade de processos que estão em execução.
	 */
	public void addCountInProcess() {

		synchronized (lock) {
			countInProcess += 1;
		}
	}

	/**
	 * Remove a quantidade de processos que estão em execução.
	 */
	public void removeCountInProcess() {

		synchronized (lock) {
			// Extra removals are ignored, so the counter never drops below zero.
			if (countInProcess > 0) {
				countInProcess -= 1;
			}
		}
	}
}
