/*
 * Adds nothing to the document-number holder, and both constructors only forward to it.
 */
package com.cs.security.entity.icpbrasil;

public class ACOAForPersonalDocCPF extends ACOAForPersonalDoc {

    public ACOAForPersonalDocCPF() {
    }

    public ACOAForPersonalDocCPF(String number) {
        super(number);
    }
}
