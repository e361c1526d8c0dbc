package com.cs.espolicy.types;

/**
 * Тип определяющий роли, к которым применяется набор бизнес правил для
 * проверки
 */
public enum ValidationRulesGroupTypes {
    /**
     * Ordinals follow declaration order; add new roles after ACA to keep them.
     */
    Signer,
    EEIssuer,
    CA,   //  Сертификат Шлюза - УЦ с регистрационными данными
    TSA,  //  Сертификат Шлюза должен содержать расширение KeyUsage с битом timeStamping
    ACA,  //  Сертификат Шлюза - сертификат Аттрибутного УЦ
};
