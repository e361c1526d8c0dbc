package com.cs.espolicy.types;

/**
 * Тип определяет: относятся ли атрибуты политики подписи только к
 * процедуре проверки подписи или для процедуры проверки и для процедуры
 * создания подписи
 */
public enum SignerAndVerifierType {
    /**
     * Ordinals follow declaration order; add new constants after existing ones.
     */
    SignerAndVerifier, 
    VerifierOnly
};
