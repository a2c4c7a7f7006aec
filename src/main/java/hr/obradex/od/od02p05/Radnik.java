package hr.obradex.od.od02p05;

import java.util.Map;
import java.util.TreeMap;

//Klasa Radnik sadrzi podatke o radniku: poduzece, sifra radnika,
//                                       ime, prezime, ...
class Radnik
{
  /**
   * Holds one worker record; lookup fields keep a code together with its name instead of a bare
   * code.
   */
  private int    Poduzece                ; //Poduzece
  private int    Sifra_radnika           ; //Sifra radnika
  /**
   * Each map is keyed by code with the name as value. TreeMap keeps the codes in ascending order,
   * and putting the same code again replaces its name.
   */
  Map<Integer, String> Mjesto_troska         = new TreeMap<Integer, String>(); //Sifra mjesta troska
  private String Prezime                 ; //Prezime
  private String Ime                     ; //Ime
  Map<Integer, String> Opcina_stanovanja     = new TreeMap<Integer, String>(); //Sifra opcine stanovanja
  Map<Integer, String> Sifra_radnog_mjesta   = new TreeMap<Integer, String>(); //Sifra radnog mjesta
  Map<Integer, String> Banka                 = new TreeMap<Integer, String>(); //Sifra partnera
  private String IBAN                    ; //IBAN racun
  /**
   * Stored as text; "0" means inactive, the same rule used by the statusr filter in the search
   * dialog.
   */
  private String Status_radnika          ; //Status radnika: 0 - nije aktivan
  /**
   * Starts as an empty string, while the other String fields start as null until their setter is
   * called.
   */
  private String status                   = "";
  private String Datum_odlaska           ; //Datum odlaska
  private double Osobni_odbitak          ; //Osobni odbitak
  private String Email                   ; //Email
  private String Radno_vrijeme           ; //Radno_vrijeme
  private String Ulica                   ; //Ulica
  private String Mjesto_stanovanja      ; //Sifra mjesta stanovanja
  Map<Integer, String> Opcina_rada           = new TreeMap<Integer, String>(); //Sifra opcine rada
  /**
   * "1" marks a seasonal worker, matching the sezonac = 1 filter.
   */
  private String Sezonac                 ; //Sezonac: 1 - Sezonac
  private int    Stup_mio                ; //Sifra stupnja mirovinskog osiguranja
  private int    OJ                      ; //Sifra organizacijske jedinice
  private String umanjdop                ; //Umanjenje doprinosa

  public int getPoduzece()
  {
    return(Poduzece);
  }
  
  // Procedura koja postavlja naziv opcine stanovanja obzirom na sifru opcine
  public void setOpcinas(int opcina,String nazivOpcina)
  { 
 	 // Adds an entry rather than replacing the map, so several calls leave several municipalities
 	 // stored.
 	 Opcina_stanovanja.put(opcina, nazivOpcina);
  }
  
  // Procedura koja postavlja naziv opcine rada obzirom na sifru opcine
  public void setOpcinar(int opcina,String nazivOpcina)
  { 
 	 Opcina_rada.put(opcina, nazivOpcina);
  }
  
  // Procedura koja postavlja naziv mjesta troska obzirom na sifru mjesta troska
  public void setMjezad(int oj,String nazivOJ)
  { 
 	 Mjesto_troska.put(oj, nazivOJ);
  }
  
  // Procedura koja postavlja naziv partnera obzirom na sifru partnera
  public void setSifpart(int sifpart,String naziv)
  { 
 	 // The Banka map is keyed by partner code, so the bank is stored as a partner with its name.
 	 Banka.put(sifpart, naziv);
  }
  
  public int getSifra_radnika()
  {
    return(Sifra_radnika);
  }
  public void setPoduzece(int poduzece)
  {
    Poduzece=poduzece;
  }
  /**
   * The setter name uses the column spelling sifrad, while the getter is getSifra_radnika.
   */
  public void setSifrad(int sifrad)
  {
    Sifra_radnika=sifrad;
  }
  public void setPrezime(String prezime)
  {
    Prezime=prezime;
  }
  public void setIme(String ime)
  {
    Ime=ime;
  }
  
  // Procedura koja postavlja naziv radnog mjesta obzirom na sifru radnog mjesta
  public void setSifram(int sifram,String nazivRadMj) 
  { 
 	Sifra_radnog_mjesta.put(sifram, nazivRadMj);
  }
  
  public void setIban(String iban)
  {
    IBAN=iban;
  }
  public void setStatusr(String statusRadnika)
  {
    Status_radnika=statusRadnika;
  }
 
  public void setDatkraj(String datumOdlaska)
  {
    Datum_odlaska=datumOdlaska;
  } 
  public void setKodbi(double osobniOdbitak)
  {
    Osobni_odbitak=osobniOdbitak;
  }
  public void setEmail(String email)
  {
    Email=email;
  }

  public void setRadvrem(String radnoVrijeme)
  {
    Radno_vrijeme=radnoVrijeme;
  }
  
  public void setUlica(String ulica)
  {
    Ulica=ulica;
  }
  
  public void setMjestan(String mjestan)
  {
    Mjesto_stanovanja=mjestan;
  }
  

  public void setSezonac(String sezonac)
  {
    Sezonac=sezonac;
  }
  
  public void setStup(int stup)
  {
    Stup_mio=stup;
  }
  
  public void setOj(int oj)
  {
    OJ=oj;
  }
  
  public void setUmanjdop(String umanjdop)
  {
    this.umanjdop=umanjdop;
  }
}
