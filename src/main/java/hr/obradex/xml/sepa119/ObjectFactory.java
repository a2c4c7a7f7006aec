/*
 * Registers the package's bound classes with JAXB and builds new, unpopulated instances of them.
 * Each create method only calls the matching no-argument constructor and returns the result, so
 * every field stays null until a setter runs or unmarshalling fills it. The factory keeps no
 * state, so calls may come in any order and two calls never share an object. Callers create
 * objects here, wire them together through setters and hand the root to a JAXB marshaller.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in this package.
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
     * Takes no arguments, so JAXB can instantiate the registry reflectively.
     */
    public ObjectFactory() {
    }

    public Document createDocument() {
        return new Document();
    }

    /**
     * The returned object has a null header, and its payment list stays null until getPmtInves
     * first creates an empty ArrayList; items added to that live list are what gets marshalled.
     */
    public CustomerCreditTransferInitiationV09 createCustomerCreditTransferInitiationV09() {
        return new CustomerCreditTransferInitiationV09();
    }

    public ActiveOrHistoricCurrencyAndAmount createActiveOrHistoricCurrencyAndAmount() {
        return new ActiveOrHistoricCurrencyAndAmount();
    }

    /**
     * When both are set, Othr is written before DtAndPlcOfBirth, following the propOrder.
     */
    public PersonIdentification13 createPersonIdentification13() {
        return new PersonIdentification13();
    }

    public DateAndPlaceOfBirth1 createDateAndPlaceOfBirth1() {
        return new DateAndPlaceOfBirth1();
    }

    public CategoryPurpose1Choice createCategoryPurpose1Choice() {
        return new CategoryPurpose1Choice();
    }

    public ClearingSystemMemberIdentification2 createClearingSystemMemberIdentification2() {
        return new ClearingSystemMemberIdentification2();
    }

    public CreditorReferenceInformation2 createCreditorReferenceInformation2() {
        return new CreditorReferenceInformation2();
    }

    /**
     * Cd is declared required yet starts null; setCd must supply a DocumentType3Code for the
     * element to appear.
     */
    public CreditorReferenceType1Choice createCreditorReferenceType1Choice() {
        return new CreditorReferenceType1Choice();
    }

    public CreditorReferenceType2 createCreditorReferenceType2() {
        return new CreditorReferenceType2();
    }

    public DateAndPlaceOfBirth createDateAndPlaceOfBirth() {
        return new DateAndPlaceOfBirth();
    }

    public GenericAccountIdentification1 createGenericAccountIdentification1() {
        return new GenericAccountIdentification1();
    }

    /**
     * Its Id is a Max35TextNP, whose only value is NOTPROVIDED, written under the xs:string schema
     * type.
     */
    public GenericFinancialIdentification1 createGenericFinancialIdentification1() {
        return new GenericFinancialIdentification1();
    }

    public GenericOrganisationIdentification1 createGenericOrganisationIdentification1() {
        return new GenericOrganisationIdentification1();
    }

    public GenericPersonIdentification1 createGenericPersonIdentification1() {
        return new GenericPersonIdentification1();
    }

    public GroupHeader85 createGroupHeader85() {
        return new GroupHeader85();
    }

    /**
     * Both Prtry and Cd start null; when both are set, Prtry is written before Cd.
     */
    public LocalInstrument2Choice createLocalInstrument2Choice() {
        return new LocalInstrument2Choice();
    }

    /**
     * Fields are written in the order Othr, LEI, AnyBIC, each omitted while null.
     */
    public OrganisationIdentification29 createOrganisationIdentification29() {
        return new OrganisationIdentification29();
    }

    public OrganisationIdentificationSchemeName1Choice createOrganisationIdentificationSchemeName1Choice() {
        return new OrganisationIdentificationSchemeName1Choice();
    }

    /**
     * PrvtId is written ahead of OrgId; whichever is left null produces no element.
     */
    public Party38Choice createParty38Choice() {
        return new Party38Choice();
    }

    public PaymentInstruction30 createPaymentInstruction30() {
        return new PaymentInstruction30();
    }

    public CreditTransferTransaction34 createCreditTransferTransaction34() {
        return new CreditTransferTransaction34();
    }

    public RemittanceInformation16 createRemittanceInformation16() {
        return new RemittanceInformation16();
    }

    public StructuredRemittanceInformation16 createStructuredRemittanceInformation16() {
        return new StructuredRemittanceInformation16();
    }

    public BranchAndFinancialInstitutionIdentification6DbtrAgt createBranchAndFinancialInstitutionIdentification6DbtrAgt() {
        return new BranchAndFinancialInstitutionIdentification6DbtrAgt();
    }

    /**
     * This variant carries only Othr and BICFI, with Othr written first, unlike the CdtrAgt
     * variant below.
     */
    public FinancialInstitutionIdentification18DbtrAgt createFinancialInstitutionIdentification18DbtrAgt() {
        return new FinancialInstitutionIdentification18DbtrAgt();
    }

    public BranchAndFinancialInstitutionIdentification6CdtrAgt createBranchAndFinancialInstitutionIdentification6CdtrAgt() {
        return new BranchAndFinancialInstitutionIdentification6CdtrAgt();
    }

    /**
     * Carries BICFI, ClrSysMmbId, Nm and PstlAdr in that order, all optional.
     */
    public FinancialInstitutionIdentification18CdtrAgt createFinancialInstitutionIdentification18CdtrAgt() {
        return new FinancialInstitutionIdentification18CdtrAgt();
    }

    public PostalAddress24 createPostalAddress24() {
        return new PostalAddress24();
    }

    public AmountType4Choice createAmountType4Choice() {
        return new AmountType4Choice();
    }

    public PaymentIdentification6 createPaymentIdentification6() {
        return new PaymentIdentification6();
    }

    public CashAccount38Dbtr createCashAccount38Dbtr() {
        return new CashAccount38Dbtr();
    }

    public CashAccount38Cdtr createCashAccount38Cdtr() {
        return new CashAccount38Cdtr();
    }

    public AccountIdentification4Choice createAccountIdentification4Choice() {
        return new AccountIdentification4Choice();
    }

    public AccountIdentification4Choice2 createAccountIdentification4Choice2() {
        return new AccountIdentification4Choice2();
    }

    /**
     * Its Calendar field goes through Adapter2 and is typed as xs:date in the Dt element.
     */
    public DateAndDateTime2Choice createDateAndDateTime2Choice() {
        return new DateAndDateTime2Choice();
    }

    /**
     * Differs from the CdtTrfTxInf variant by an extra InstrPrty element written before SvcLvl.
     */
    public PaymentTypeInformation26PmtInf createPaymentTypeInformation26PmtInf() {
        return new PaymentTypeInformation26PmtInf();
    }

    public PaymentTypeInformation26CdtTrfTxInf createPaymentTypeInformation26CdtTrfTxInf() {
        return new PaymentTypeInformation26CdtTrfTxInf();
    }

    /**
     * Nm is marked required here, while PstlAdr and Id are optional.
     */
    public PartyIdentification1351 createPartyIdentification1351() {
        return new PartyIdentification1351();
    }

    /**
     * Unlike the 1351 variant, Nm is optional and there is no PstlAdr.
     */
    public PartyIdentification1352 createPartyIdentification1352() {
        return new PartyIdentification1352();
    }

    public PersonIdentificationSchemeName1Choice createPersonIdentificationSchemeName1Choice() {
        return new PersonIdentificationSchemeName1Choice();
    }

    public Purpose2Choice createPurpose2Choice() {
        return new Purpose2Choice();
    }

    /**
     * Returns a distinct object on each call, so two messages share it only if the caller reuses
     * it.
     */
    public ServiceLevel8Choice createServiceLevel8Choice() {
        return new ServiceLevel8Choice();
    }

}
