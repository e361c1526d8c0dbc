package com.cs.espolicy.types;

/**
 * Тип для указания совокупности обязательных пар идентификаторов, значений
 * OCTET STRING, который может использоваться для указания аттрибутов,
 * которые являются включёнными с ключом или без ключа идентификаторы
 * для аттрибутов,
 */

public enum MandatedAttributeType {
    /**
     * Ordinals follow declaration order; add new constants after existing ones.
     */
    Signed,
    Unsigned
};
