package com.cs.espolicy.types;

/**
 * Тип определяющий: есть или нет бизнес правила для проверки подписи.
 * Значение CommitmentRules означает, что даниая политика сформулирована, как
 * набор протоколов и регулирует только процедуру проверки подписи.
 */
public enum SignValPolicyType {
    /**
     * Ordinals follow declaration order; add new constants after existing ones.
     */
    CommonRules,
    CommitmentRules
};
