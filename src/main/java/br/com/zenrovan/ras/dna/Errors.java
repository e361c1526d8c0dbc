/*
 * Negative failure codes that the actions in this package store in their error field.
 */
package br.com.zenrovan.ras.dna;

public interface Errors {
	  //Códigos de Erro das Funções
	  public final static int ERROR_FUNCTION_MACHINE_NAME			= -1;
	  public final static int ERROR_FUNCTION_MACHINE_DNA			= -2;
	  public final static int ERROR_FUNCTION_FILES					= -3;
}
