package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * hr.obradex.xml.camt053 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: hr.obradex.xml.camt053
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Document }
     * 
     */
    public Document createDocument() {
        // The XmlRegistry annotation lets a JAXBContext built for this package find its classes
        // through these factory methods. Removing a method can drop that type from the context
        // unless another mapped class refers to it.
        return new Document();
    }

    /**
     * Create an instance of {@link BankToCustomerStatementV08 }
     * 
     */
    public BankToCustomerStatementV08 createBankToCustomerStatementV08() {
        // Each call returns a new, empty instance with all fields null. Nothing is cached or
        // shared between calls.
        return new BankToCustomerStatementV08();
    }

    /**
     * Create an instance of {@link AccountIdentification4Choice }
     * 
     */
    public AccountIdentification4Choice createAccountIdentification4Choice() {
        return new AccountIdentification4Choice();
    }

    /**
     * Create an instance of {@link AccountInterest4 }
     * 
     */
    public AccountInterest4 createAccountInterest4() {
        return new AccountInterest4();
    }

    /**
     * Create an instance of {@link AccountSchemeName1Choice }
     * 
     */
    public AccountSchemeName1Choice createAccountSchemeName1Choice() {
        return new AccountSchemeName1Choice();
    }

    /**
     * Create an instance of {@link AccountStatement9 }
     * 
     */
    public AccountStatement9 createAccountStatement9() {
        return new AccountStatement9();
    }

    /**
     * Create an instance of {@link ActiveCurrencyAndAmount }
     * 
     */
    public ActiveCurrencyAndAmount createActiveCurrencyAndAmount() {
        return new ActiveCurrencyAndAmount();
    }

    /**
     * Create an instance of {@link ActiveOrHistoricCurrencyAnd13DecimalAmount
     * }
     * 
     */
    public ActiveOrHistoricCurrencyAnd13DecimalAmount createActiveOrHistoricCurrencyAnd13DecimalAmount() {
        // Each amount type is a separate class, even where the content looks alike. The instance
        // must be of the exact type the parent field declares.
        return new ActiveOrHistoricCurrencyAnd13DecimalAmount();
    }

    /**
     * Create an instance of {@link ActiveOrHistoricCurrencyAndAmount }
     * 
     */
    public ActiveOrHistoricCurrencyAndAmount createActiveOrHistoricCurrencyAndAmount() {
        return new ActiveOrHistoricCurrencyAndAmount();
    }

    /**
     * Create an instance of {@link ActiveOrHistoricCurrencyAndAmountRange2 }
     * 
     */
    public ActiveOrHistoricCurrencyAndAmountRange2 createActiveOrHistoricCurrencyAndAmountRange2() {
        return new ActiveOrHistoricCurrencyAndAmountRange2();
    }

    /**
     * Create an instance of {@link AddressType3Choice }
     * 
     */
    public AddressType3Choice createAddressType3Choice() {
        return new AddressType3Choice();
    }

    /**
     * Create an instance of {@link AmountAndCurrencyExchange3 }
     * 
     */
    public AmountAndCurrencyExchange3 createAmountAndCurrencyExchange3() {
        return new AmountAndCurrencyExchange3();
    }

    /**
     * Create an instance of {@link AmountAndCurrencyExchangeDetails3 }
     * 
     */
    public AmountAndCurrencyExchangeDetails3 createAmountAndCurrencyExchangeDetails3() {
        return new AmountAndCurrencyExchangeDetails3();
    }

    /**
     * Create an instance of {@link AmountAndCurrencyExchangeDetails4 }
     * 
     */
    public AmountAndCurrencyExchangeDetails4 createAmountAndCurrencyExchangeDetails4() {
        return new AmountAndCurrencyExchangeDetails4();
    }

    /**
     * Create an instance of {@link AmountAndDirection35 }
     * 
     */
    public AmountAndDirection35 createAmountAndDirection35() {
        return new AmountAndDirection35();
    }

    /**
     * Create an instance of {@link AmountRangeBoundary1 }
     * 
     */
    public AmountRangeBoundary1 createAmountRangeBoundary1() {
        return new AmountRangeBoundary1();
    }

    /**
     * Create an instance of {@link BalanceSubType1Choice }
     * 
     */
    public BalanceSubType1Choice createBalanceSubType1Choice() {
        return new BalanceSubType1Choice();
    }

    /**
     * Create an instance of {@link BalanceType10Choice }
     * 
     */
    public BalanceType10Choice createBalanceType10Choice() {
        return new BalanceType10Choice();
    }

    /**
     * Create an instance of {@link BalanceType13 }
     * 
     */
    public BalanceType13 createBalanceType13() {
        return new BalanceType13();
    }

    /**
     * Create an instance of {@link BankTransactionCodeStructure4 }
     * 
     */
    public BankTransactionCodeStructure4 createBankTransactionCodeStructure4() {
        return new BankTransactionCodeStructure4();
    }

    /**
     * Create an instance of {@link BankTransactionCodeStructure5 }
     * 
     */
    public BankTransactionCodeStructure5 createBankTransactionCodeStructure5() {
        return new BankTransactionCodeStructure5();
    }

    /**
     * Create an instance of {@link BankTransactionCodeStructure6 }
     * 
     */
    public BankTransactionCodeStructure6 createBankTransactionCodeStructure6() {
        return new BankTransactionCodeStructure6();
    }

    /**
     * Create an instance of {@link BatchInformation2 }
     * 
     */
    public BatchInformation2 createBatchInformation2() {
        return new BatchInformation2();
    }

    /**
     * Create an instance of {@link BranchAndFinancialInstitutionIdentification6
     * }
     * 
     */
    public BranchAndFinancialInstitutionIdentification6 createBranchAndFinancialInstitutionIdentification6() {
        return new BranchAndFinancialInstitutionIdentification6();
    }

    /**
     * Create an instance of {@link BranchData3 }
     * 
     */
    public BranchData3 createBranchData3() {
        return new BranchData3();
    }

    /**
     * Create an instance of {@link CardAggregated2 }
     * 
     */
    public CardAggregated2 createCardAggregated2() {
        return new CardAggregated2();
    }

    /**
     * Create an instance of {@link CardEntry4 }
     * 
     */
    public CardEntry4 createCardEntry4() {
        return new CardEntry4();
    }

    /**
     * Create an instance of {@link CardIndividualTransaction2 }
     * 
     */
    public CardIndividualTransaction2 createCardIndividualTransaction2() {
        return new CardIndividualTransaction2();
    }

    /**
     * Create an instance of {@link CardSecurityInformation1 }
     * 
     */
    public CardSecurityInformation1 createCardSecurityInformation1() {
        return new CardSecurityInformation1();
    }

    /**
     * Create an instance of {@link CardSequenceNumberRange1 }
     * 
     */
    public CardSequenceNumberRange1 createCardSequenceNumberRange1() {
        return new CardSequenceNumberRange1();
    }

    /**
     * Create an instance of {@link CardTransaction17 }
     * 
     */
    public CardTransaction17 createCardTransaction17() {
        return new CardTransaction17();
    }

    /**
     * Create an instance of {@link CardTransaction3Choice }
     * 
     */
    public CardTransaction3Choice createCardTransaction3Choice() {
        return new CardTransaction3Choice();
    }

    /**
     * Create an instance of {@link CardholderAuthentication2 }
     * 
     */
    public CardholderAuthentication2 createCardholderAuthentication2() {
        return new CardholderAuthentication2();
    }

    /**
     * Create an instance of {@link CashAccount38 }
     * 
     */
    public CashAccount38 createCashAccount38() {
        return new CashAccount38();
    }

    /**
     * Create an instance of {@link CashAccount39 }
     * 
     */
    public CashAccount39 createCashAccount39() {
        return new CashAccount39();
    }

    /**
     * Create an instance of {@link CashAccountType2Choice }
     * 
     */
    public CashAccountType2Choice createCashAccountType2Choice() {
        return new CashAccountType2Choice();
    }

    /**
     * Create an instance of {@link CashAvailability1 }
     * 
     */
    public CashAvailability1 createCashAvailability1() {
        return new CashAvailability1();
    }

    /**
     * Create an instance of {@link CashAvailabilityDate1Choice }
     * 
     */
    public CashAvailabilityDate1Choice createCashAvailabilityDate1Choice() {
        return new CashAvailabilityDate1Choice();
    }

    /**
     * Create an instance of {@link CashBalance8 }
     * 
     */
    public CashBalance8 createCashBalance8() {
        return new CashBalance8();
    }

    /**
     * Create an instance of {@link CashDeposit1 }
     * 
     */
    public CashDeposit1 createCashDeposit1() {
        return new CashDeposit1();
    }

    /**
     * Create an instance of {@link ChargeType3Choice }
     * 
     */
    public ChargeType3Choice createChargeType3Choice() {
        return new ChargeType3Choice();
    }

    /**
     * Create an instance of {@link Charges6 }
     * 
     */
    public Charges6 createCharges6() {
        return new Charges6();
    }

    /**
     * Create an instance of {@link ChargesRecord3 }
     * 
     */
    public ChargesRecord3 createChargesRecord3() {
        return new ChargesRecord3();
    }

    /**
     * Create an instance of {@link ClearingSystemIdentification2Choice }
     * 
     */
    public ClearingSystemIdentification2Choice createClearingSystemIdentification2Choice() {
        return new ClearingSystemIdentification2Choice();
    }

    /**
     * Create an instance of {@link ClearingSystemMemberIdentification2 }
     * 
     */
    public ClearingSystemMemberIdentification2 createClearingSystemMemberIdentification2() {
        return new ClearingSystemMemberIdentification2();
    }

    /**
     * Create an instance of {@link Contact4 }
     * 
     */
    public Contact4 createContact4() {
        return new Contact4();
    }

    /**
     * Create an instance of {@link CorporateAction9 }
     * 
     */
    public CorporateAction9 createCorporateAction9() {
        return new CorporateAction9();
    }

    /**
     * Create an instance of {@link CreditLine3 }
     * 
     */
    public CreditLine3 createCreditLine3() {
        return new CreditLine3();
    }

    /**
     * Create an instance of {@link CreditLineType1Choice }
     * 
     */
    public CreditLineType1Choice createCreditLineType1Choice() {
        return new CreditLineType1Choice();
    }

    /**
     * Create an instance of {@link CreditorReferenceInformation2 }
     * 
     */
    public CreditorReferenceInformation2 createCreditorReferenceInformation2() {
        return new CreditorReferenceInformation2();
    }

    /**
     * Create an instance of {@link CreditorReferenceType1Choice }
     * 
     */
    public CreditorReferenceType1Choice createCreditorReferenceType1Choice() {
        return new CreditorReferenceType1Choice();
    }

    /**
     * Create an instance of {@link CreditorReferenceType2 }
     * 
     */
    public CreditorReferenceType2 createCreditorReferenceType2() {
        return new CreditorReferenceType2();
    }

    /**
     * Create an instance of {@link CurrencyExchange5 }
     * 
     */
    public CurrencyExchange5 createCurrencyExchange5() {
        return new CurrencyExchange5();
    }

    /**
     * Create an instance of {@link DateAndDateTime2Choice }
     * 
     */
    public DateAndDateTime2Choice createDateAndDateTime2Choice() {
        return new DateAndDateTime2Choice();
    }

    /**
     * Create an instance of {@link DateAndPlaceOfBirth1 }
     * 
     */
    public DateAndPlaceOfBirth1 createDateAndPlaceOfBirth1() {
        return new DateAndPlaceOfBirth1();
    }

    /**
     * Create an instance of {@link DateOrDateTimePeriod1Choice }
     * 
     */
    public DateOrDateTimePeriod1Choice createDateOrDateTimePeriod1Choice() {
        return new DateOrDateTimePeriod1Choice();
    }

    /**
     * Create an instance of {@link DatePeriod2 }
     * 
     */
    public DatePeriod2 createDatePeriod2() {
        return new DatePeriod2();
    }

    /**
     * Create an instance of {@link DateTimePeriod1 }
     * 
     */
    public DateTimePeriod1 createDateTimePeriod1() {
        return new DateTimePeriod1();
    }

    /**
     * Create an instance of {@link DiscountAmountAndType1 }
     * 
     */
    public DiscountAmountAndType1 createDiscountAmountAndType1() {
        return new DiscountAmountAndType1();
    }

    /**
     * Create an instance of {@link DiscountAmountType1Choice }
     * 
     */
    public DiscountAmountType1Choice createDiscountAmountType1Choice() {
        return new DiscountAmountType1Choice();
    }

    /**
     * Create an instance of {@link DisplayCapabilities1 }
     * 
     */
    public DisplayCapabilities1 createDisplayCapabilities1() {
        return new DisplayCapabilities1();
    }

    /**
     * Create an instance of {@link DocumentAdjustment1 }
     * 
     */
    public DocumentAdjustment1 createDocumentAdjustment1() {
        return new DocumentAdjustment1();
    }

    /**
     * Create an instance of {@link DocumentLineIdentification1 }
     * 
     */
    public DocumentLineIdentification1 createDocumentLineIdentification1() {
        return new DocumentLineIdentification1();
    }

    /**
     * Create an instance of {@link DocumentLineInformation1 }
     * 
     */
    public DocumentLineInformation1 createDocumentLineInformation1() {
        return new DocumentLineInformation1();
    }

    /**
     * Create an instance of {@link DocumentLineType1 }
     * 
     */
    public DocumentLineType1 createDocumentLineType1() {
        return new DocumentLineType1();
    }

    /**
     * Create an instance of {@link DocumentLineType1Choice }
     * 
     */
    public DocumentLineType1Choice createDocumentLineType1Choice() {
        return new DocumentLineType1Choice();
    }

    /**
     * Create an instance of {@link EntryDetails9 }
     * 
     */
    public EntryDetails9 createEntryDetails9() {
        return new EntryDetails9();
    }

    /**
     * Create an instance of {@link EntryStatus1Choice }
     * 
     */
    public EntryStatus1Choice createEntryStatus1Choice() {
        return new EntryStatus1Choice();
    }

    /**
     * Create an instance of {@link EntryTransaction10 }
     * 
     */
    public EntryTransaction10 createEntryTransaction10() {
        return new EntryTransaction10();
    }

    /**
     * Create an instance of {@link FinancialIdentificationSchemeName1Choice }
     * 
     */
    public FinancialIdentificationSchemeName1Choice createFinancialIdentificationSchemeName1Choice() {
        return new FinancialIdentificationSchemeName1Choice();
    }

    /**
     * Create an instance of {@link FinancialInstitutionIdentification18 }
     * 
     */
    public FinancialInstitutionIdentification18 createFinancialInstitutionIdentification18() {
        return new FinancialInstitutionIdentification18();
    }

    /**
     * Create an instance of {@link FinancialInstrumentQuantity1Choice }
     * 
     */
    public FinancialInstrumentQuantity1Choice createFinancialInstrumentQuantity1Choice() {
        return new FinancialInstrumentQuantity1Choice();
    }

    /**
     * Create an instance of {@link FromToAmountRange1 }
     * 
     */
    public FromToAmountRange1 createFromToAmountRange1() {
        return new FromToAmountRange1();
    }

    /**
     * Create an instance of {@link Garnishment3 }
     * 
     */
    public Garnishment3 createGarnishment3() {
        return new Garnishment3();
    }

    /**
     * Create an instance of {@link GarnishmentType1 }
     * 
     */
    public GarnishmentType1 createGarnishmentType1() {
        return new GarnishmentType1();
    }

    /**
     * Create an instance of {@link GarnishmentType1Choice }
     * 
     */
    public GarnishmentType1Choice createGarnishmentType1Choice() {
        return new GarnishmentType1Choice();
    }

    /**
     * Create an instance of {@link GenericAccountIdentification1 }
     * 
     */
    public GenericAccountIdentification1 createGenericAccountIdentification1() {
        return new GenericAccountIdentification1();
    }

    /**
     * Create an instance of {@link GenericFinancialIdentification1 }
     * 
     */
    public GenericFinancialIdentification1 createGenericFinancialIdentification1() {
        return new GenericFinancialIdentification1();
    }

    /**
     * Create an instance of {@link GenericIdentification1 }
     * 
     */
    public GenericIdentification1 createGenericIdentification1() {
        return new GenericIdentification1();
    }

    /**
     * Create an instance of {@link GenericIdentification3 }
     * 
     */
    public GenericIdentification3 createGenericIdentification3() {
        return new GenericIdentification3();
    }

    /**
     * Create an instance of {@link GenericIdentification30 }
     * 
     */
    public GenericIdentification30 createGenericIdentification30() {
        return new GenericIdentification30();
    }

    /**
     * Create an instance of {@link GenericIdentification32 }
     * 
     */
    public GenericIdentification32 createGenericIdentification32() {
        return new GenericIdentification32();
    }

    /**
     * Create an instance of {@link GenericOrganisationIdentification1 }
     * 
     */
    public GenericOrganisationIdentification1 createGenericOrganisationIdentification1() {
        return new GenericOrganisationIdentification1();
    }

    /**
     * Create an instance of {@link GenericPersonIdentification1 }
     * 
     */
    public GenericPersonIdentification1 createGenericPersonIdentification1() {
        return new GenericPersonIdentification1();
    }

    /**
     * Create an instance of {@link GroupHeader81 }
     * 
     */
    public GroupHeader81 createGroupHeader81() {
        return new GroupHeader81();
    }

    /**
     * Create an instance of {@link IdentificationSource3Choice }
     * 
     */
    public IdentificationSource3Choice createIdentificationSource3Choice() {
        // This type and LocalInstrument2Choice have the same Prtry and Cd content but stay
        // distinct classes. Their instances are not interchangeable in parent fields.
        return new IdentificationSource3Choice();
    }

    /**
     * Create an instance of {@link ImpliedCurrencyAmountRange1Choice }
     * 
     */
    public ImpliedCurrencyAmountRange1Choice createImpliedCurrencyAmountRange1Choice() {
        // The object returned has none of its five choice fields set. The caller must set exactly
        // one of them before marshalling.
        return new ImpliedCurrencyAmountRange1Choice();
    }

    /**
     * Create an instance of {@link InterestRecord2 }
     * 
     */
    public InterestRecord2 createInterestRecord2() {
        return new InterestRecord2();
    }

    /**
     * Create an instance of {@link InterestType1Choice }
     * 
     */
    public InterestType1Choice createInterestType1Choice() {
        return new InterestType1Choice();
    }

    /**
     * Create an instance of {@link LocalInstrument2Choice }
     * 
     */
    public LocalInstrument2Choice createLocalInstrument2Choice() {
        return new LocalInstrument2Choice();
    }

    /**
     * Create an instance of {@link MessageIdentification2 }
     * 
     */
    public MessageIdentification2 createMessageIdentification2() {
        return new MessageIdentification2();
    }

    /**
     * Create an instance of {@link NameAndAddress16 }
     * 
     */
    public NameAndAddress16 createNameAndAddress16() {
        return new NameAndAddress16();
    }

    /**
     * Create an instance of {@link NumberAndSumOfTransactions1 }
     * 
     */
    public NumberAndSumOfTransactions1 createNumberAndSumOfTransactions1() {
        return new NumberAndSumOfTransactions1();
    }

    /**
     * Create an instance of {@link NumberAndSumOfTransactions4 }
     * 
     */
    public NumberAndSumOfTransactions4 createNumberAndSumOfTransactions4() {
        return new NumberAndSumOfTransactions4();
    }

    /**
     * Create an instance of {@link OrganisationIdentification29 }
     * 
     */
    public OrganisationIdentification29 createOrganisationIdentification29() {
        // Its Othr list starts out null and is created on the first call to getOthrs.
        return new OrganisationIdentification29();
    }

    /**
     * Create an instance of {@link OrganisationIdentificationSchemeName1Choice
     * }
     * 
     */
    public OrganisationIdentificationSchemeName1Choice createOrganisationIdentificationSchemeName1Choice() {
        return new OrganisationIdentificationSchemeName1Choice();
    }

    /**
     * Create an instance of {@link OriginalAndCurrentQuantities1 }
     * 
     */
    public OriginalAndCurrentQuantities1 createOriginalAndCurrentQuantities1() {
        return new OriginalAndCurrentQuantities1();
    }

    /**
     * Create an instance of {@link OriginalBusinessQuery1 }
     * 
     */
    public OriginalBusinessQuery1 createOriginalBusinessQuery1() {
        return new OriginalBusinessQuery1();
    }

    /**
     * Create an instance of {@link OtherContact1 }
     * 
     */
    public OtherContact1 createOtherContact1() {
        return new OtherContact1();
    }

    /**
     * Create an instance of {@link OtherIdentification1 }
     * 
     */
    public OtherIdentification1 createOtherIdentification1() {
        return new OtherIdentification1();
    }

    /**
     * Create an instance of {@link Pagination1 }
     * 
     */
    public Pagination1 createPagination1() {
        return new Pagination1();
    }

    /**
     * Create an instance of {@link Party38Choice }
     * 
     */
    public Party38Choice createParty38Choice() {
        return new Party38Choice();
    }

    /**
     * Create an instance of {@link Party40Choice }
     * 
     */
    public Party40Choice createParty40Choice() {
        return new Party40Choice();
    }

    /**
     * Create an instance of {@link PartyIdentification135 }
     * 
     */
    public PartyIdentification135 createPartyIdentification135() {
        return new PartyIdentification135();
    }

    /**
     * Create an instance of {@link PaymentCard4 }
     * 
     */
    public PaymentCard4 createPaymentCard4() {
        return new PaymentCard4();
    }

    /**
     * Create an instance of {@link PaymentContext3 }
     * 
     */
    public PaymentContext3 createPaymentContext3() {
        return new PaymentContext3();
    }

    /**
     * Create an instance of {@link PaymentReturnReason5 }
     * 
     */
    public PaymentReturnReason5 createPaymentReturnReason5() {
        return new PaymentReturnReason5();
    }

    /**
     * Create an instance of {@link PersonIdentification13 }
     * 
     */
    public PersonIdentification13 createPersonIdentification13() {
        return new PersonIdentification13();
    }

    /**
     * Create an instance of {@link PersonIdentificationSchemeName1Choice }
     * 
     */
    public PersonIdentificationSchemeName1Choice createPersonIdentificationSchemeName1Choice() {
        return new PersonIdentificationSchemeName1Choice();
    }

    /**
     * Create an instance of {@link PlainCardData1 }
     * 
     */
    public PlainCardData1 createPlainCardData1() {
        return new PlainCardData1();
    }

    /**
     * Create an instance of {@link PointOfInteraction1 }
     * 
     */
    public PointOfInteraction1 createPointOfInteraction1() {
        return new PointOfInteraction1();
    }

    /**
     * Create an instance of {@link PointOfInteractionCapabilities1 }
     * 
     */
    public PointOfInteractionCapabilities1 createPointOfInteractionCapabilities1() {
        return new PointOfInteractionCapabilities1();
    }

    /**
     * Create an instance of {@link PointOfInteractionComponent1 }
     * 
     */
    public PointOfInteractionComponent1 createPointOfInteractionComponent1() {
        return new PointOfInteractionComponent1();
    }

    /**
     * Create an instance of {@link PostalAddress24 }
     * 
     */
    public PostalAddress24 createPostalAddress24() {
        return new PostalAddress24();
    }

    /**
     * Create an instance of {@link Price7 }
     * 
     */
    public Price7 createPrice7() {
        return new Price7();
    }

    /**
     * Create an instance of {@link PriceRateOrAmount3Choice }
     * 
     */
    public PriceRateOrAmount3Choice createPriceRateOrAmount3Choice() {
        return new PriceRateOrAmount3Choice();
    }

    /**
     * Create an instance of {@link Product2 }
     * 
     */
    public Product2 createProduct2() {
        return new Product2();
    }

    /**
     * Create an instance of {@link ProprietaryAgent4 }
     * 
     */
    public ProprietaryAgent4 createProprietaryAgent4() {
        return new ProprietaryAgent4();
    }

    /**
     * Create an instance of {@link ProprietaryBankTransactionCodeStructure1 }
     * 
     */
    public ProprietaryBankTransactionCodeStructure1 createProprietaryBankTransactionCodeStructure1() {
        return new ProprietaryBankTransactionCodeStructure1();
    }

    /**
     * Create an instance of {@link ProprietaryDate3 }
     * 
     */
    public ProprietaryDate3 createProprietaryDate3() {
        return new ProprietaryDate3();
    }

    /**
     * Create an instance of {@link ProprietaryParty5 }
     * 
     */
    public ProprietaryParty5 createProprietaryParty5() {
        return new ProprietaryParty5();
    }

    /**
     * Create an instance of {@link ProprietaryPrice2 }
     * 
     */
    public ProprietaryPrice2 createProprietaryPrice2() {
        return new ProprietaryPrice2();
    }

    /**
     * Create an instance of {@link ProprietaryQuantity1 }
     * 
     */
    public ProprietaryQuantity1 createProprietaryQuantity1() {
        return new ProprietaryQuantity1();
    }

    /**
     * Create an instance of {@link ProprietaryReference1 }
     * 
     */
    public ProprietaryReference1 createProprietaryReference1() {
        return new ProprietaryReference1();
    }

    /**
     * Create an instance of {@link ProxyAccountIdentification1 }
     * 
     */
    public ProxyAccountIdentification1 createProxyAccountIdentification1() {
        return new ProxyAccountIdentification1();
    }

    /**
     * Create an instance of {@link ProxyAccountType1Choice }
     * 
     */
    public ProxyAccountType1Choice createProxyAccountType1Choice() {
        return new ProxyAccountType1Choice();
    }

    /**
     * Create an instance of {@link Purpose2Choice }
     * 
     */
    public Purpose2Choice createPurpose2Choice() {
        return new Purpose2Choice();
    }

    /**
     * Create an instance of {@link Rate4 }
     * 
     */
    public Rate4 createRate4() {
        return new Rate4();
    }

    /**
     * Create an instance of {@link RateType4Choice }
     * 
     */
    public RateType4Choice createRateType4Choice() {
        return new RateType4Choice();
    }

    /**
     * Create an instance of {@link ReferredDocumentInformation7 }
     * 
     */
    public ReferredDocumentInformation7 createReferredDocumentInformation7() {
        return new ReferredDocumentInformation7();
    }

    /**
     * Create an instance of {@link ReferredDocumentType3Choice }
     * 
     */
    public ReferredDocumentType3Choice createReferredDocumentType3Choice() {
        return new ReferredDocumentType3Choice();
    }

    /**
     * Create an instance of {@link ReferredDocumentType4 }
     * 
     */
    public ReferredDocumentType4 createReferredDocumentType4() {
        return new ReferredDocumentType4();
    }

    /**
     * Create an instance of {@link RemittanceAmount2 }
     * 
     */
    public RemittanceAmount2 createRemittanceAmount2() {
        return new RemittanceAmount2();
    }

    /**
     * Create an instance of {@link RemittanceAmount3 }
     * 
     */
    public RemittanceAmount3 createRemittanceAmount3() {
        return new RemittanceAmount3();
    }

    /**
     * Create an instance of {@link RemittanceInformation16 }
     * 
     */
    public RemittanceInformation16 createRemittanceInformation16() {
        return new RemittanceInformation16();
    }

    /**
     * Create an instance of {@link RemittanceLocation7 }
     * 
     */
    public RemittanceLocation7 createRemittanceLocation7() {
        return new RemittanceLocation7();
    }

    /**
     * Create an instance of {@link RemittanceLocationData1 }
     * 
     */
    public RemittanceLocationData1 createRemittanceLocationData1() {
        return new RemittanceLocationData1();
    }

    /**
     * Create an instance of {@link ReportEntry10 }
     * 
     */
    public ReportEntry10 createReportEntry10() {
        return new ReportEntry10();
    }

    /**
     * Create an instance of {@link ReportingSource1Choice }
     * 
     */
    public ReportingSource1Choice createReportingSource1Choice() {
        return new ReportingSource1Choice();
    }

    /**
     * Create an instance of {@link ReturnReason5Choice }
     * 
     */
    public ReturnReason5Choice createReturnReason5Choice() {
        return new ReturnReason5Choice();
    }

    /**
     * Create an instance of {@link SecuritiesAccount19 }
     * 
     */
    public SecuritiesAccount19 createSecuritiesAccount19() {
        return new SecuritiesAccount19();
    }

    /**
     * Create an instance of {@link SecurityIdentification19 }
     * 
     */
    public SecurityIdentification19 createSecurityIdentification19() {
        return new SecurityIdentification19();
    }

    /**
     * Create an instance of {@link SequenceRange1 }
     * 
     */
    public SequenceRange1 createSequenceRange1() {
        return new SequenceRange1();
    }

    /**
     * Create an instance of {@link SequenceRange1Choice }
     * 
     */
    public SequenceRange1Choice createSequenceRange1Choice() {
        return new SequenceRange1Choice();
    }

    /**
     * Create an instance of {@link StructuredRemittanceInformation16 }
     * 
     */
    public StructuredRemittanceInformation16 createStructuredRemittanceInformation16() {
        return new StructuredRemittanceInformation16();
    }

    /**
     * Create an instance of {@link SupplementaryData1 }
     * 
     */
    public SupplementaryData1 createSupplementaryData1() {
        return new SupplementaryData1();
    }

    /**
     * Create an instance of {@link SupplementaryDataEnvelope1 }
     * 
     */
    public SupplementaryDataEnvelope1 createSupplementaryDataEnvelope1() {
        return new SupplementaryDataEnvelope1();
    }

    /**
     * Create an instance of {@link TaxAmount2 }
     * 
     */
    public TaxAmount2 createTaxAmount2() {
        return new TaxAmount2();
    }

    /**
     * Create an instance of {@link TaxAmountAndType1 }
     * 
     */
    public TaxAmountAndType1 createTaxAmountAndType1() {
        return new TaxAmountAndType1();
    }

    /**
     * Create an instance of {@link TaxAmountType1Choice }
     * 
     */
    public TaxAmountType1Choice createTaxAmountType1Choice() {
        return new TaxAmountType1Choice();
    }

    /**
     * Create an instance of {@link TaxAuthorisation1 }
     * 
     */
    public TaxAuthorisation1 createTaxAuthorisation1() {
        return new TaxAuthorisation1();
    }

    /**
     * Create an instance of {@link TaxCharges2 }
     * 
     */
    public TaxCharges2 createTaxCharges2() {
        return new TaxCharges2();
    }

    /**
     * Create an instance of {@link TaxInformation7 }
     * 
     */
    public TaxInformation7 createTaxInformation7() {
        return new TaxInformation7();
    }

    /**
     * Create an instance of {@link TaxInformation8 }
     * 
     */
    public TaxInformation8 createTaxInformation8() {
        return new TaxInformation8();
    }

    /**
     * Create an instance of {@link TaxParty1 }
     * 
     */
    public TaxParty1 createTaxParty1() {
        return new TaxParty1();
    }

    /**
     * Create an instance of {@link TaxParty2 }
     * 
     */
    public TaxParty2 createTaxParty2() {
        return new TaxParty2();
    }

    /**
     * Create an instance of {@link TaxPeriod2 }
     * 
     */
    public TaxPeriod2 createTaxPeriod2() {
        return new TaxPeriod2();
    }

    /**
     * Create an instance of {@link TaxRecord2 }
     * 
     */
    public TaxRecord2 createTaxRecord2() {
        return new TaxRecord2();
    }

    /**
     * Create an instance of {@link TaxRecordDetails2 }
     * 
     */
    public TaxRecordDetails2 createTaxRecordDetails2() {
        return new TaxRecordDetails2();
    }

    /**
     * Create an instance of {@link TechnicalInputChannel1Choice }
     * 
     */
    public TechnicalInputChannel1Choice createTechnicalInputChannel1Choice() {
        return new TechnicalInputChannel1Choice();
    }

    /**
     * Create an instance of {@link TotalTransactions6 }
     * 
     */
    public TotalTransactions6 createTotalTransactions6() {
        return new TotalTransactions6();
    }

    /**
     * Create an instance of {@link TotalsPerBankTransactionCode5 }
     * 
     */
    public TotalsPerBankTransactionCode5 createTotalsPerBankTransactionCode5() {
        return new TotalsPerBankTransactionCode5();
    }

    /**
     * Create an instance of {@link TrackData1 }
     * 
     */
    public TrackData1 createTrackData1() {
        return new TrackData1();
    }

    /**
     * Create an instance of {@link TransactionAgents5 }
     * 
     */
    public TransactionAgents5 createTransactionAgents5() {
        return new TransactionAgents5();
    }

    /**
     * Create an instance of {@link TransactionDates3 }
     * 
     */
    public TransactionDates3 createTransactionDates3() {
        return new TransactionDates3();
    }

    /**
     * Create an instance of {@link TransactionIdentifier1 }
     * 
     */
    public TransactionIdentifier1 createTransactionIdentifier1() {
        return new TransactionIdentifier1();
    }

    /**
     * Create an instance of {@link TransactionInterest4 }
     * 
     */
    public TransactionInterest4 createTransactionInterest4() {
        return new TransactionInterest4();
    }

    /**
     * Create an instance of {@link TransactionParties6 }
     * 
     */
    public TransactionParties6 createTransactionParties6() {
        return new TransactionParties6();
    }

    /**
     * Create an instance of {@link TransactionPrice4Choice }
     * 
     */
    public TransactionPrice4Choice createTransactionPrice4Choice() {
        return new TransactionPrice4Choice();
    }

    /**
     * Create an instance of {@link TransactionQuantities3Choice }
     * 
     */
    public TransactionQuantities3Choice createTransactionQuantities3Choice() {
        return new TransactionQuantities3Choice();
    }

    /**
     * Create an instance of {@link TransactionReferences6 }
     * 
     */
    public TransactionReferences6 createTransactionReferences6() {
        return new TransactionReferences6();
    }

    /**
     * Create an instance of {@link YieldedOrValueType1Choice }
     * 
     */
    public YieldedOrValueType1Choice createYieldedOrValueType1Choice() {
        // A new factory method is needed here for every class added to the package, or a context
        // built from the package may not know that class.
        return new YieldedOrValueType1Choice();
    }

}
