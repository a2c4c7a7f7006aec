package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class Vp03p02_1 extends MyJFrame
implements ActionListener
{
    public Connection con;
    protected JLabel poruka;
    public String werrmsg = "     ";
    public String w_poduzece="0";
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina="0";
    public String w_godina="0";
    public String w_status="0";

    public JTable jt;


    public int w_y=0;
    public int w_editor =0;
    public int w_editor1 =0;
    public JComponent p_artikal;

    public String kalk_sifart="";
    public String kalk_bropri="";
    public String kalk_brstapri="";
    public String kalk_datpri="";

    // logika sa rabatima iz ugovora 
    public double tugovor_rabat = 0;
    public double trobgrup_rabat1 = 0;
    double w_vpcije = 0;
    double w_marza = 0;
    double w_pocetna_vpcije = 0;

    public String tartikli_sifartc="";

    public int w_dali_help_enter=0;
    public int w_dali_sa_zalihama0=0;
    public int w_dali_blokada_no_fakcije=0;
    public static int w_dali_fartc=0;

    public TartikliCIJE_ZAL_Combo Tartikli;
    public TartikliC_Combo Tartiklic;

    public int w_dali_error_dialog=0;

    // privremeno zapamćeni podaci tijekom editiranja stavke
    public double temp_rabsta=0;
    public double temp_kolicina=0;

    public final JButton wartikli;

    // znakovna šifra artikla i tip partnera
    public static int w_kljuc001_char_sifra=0;
    public static String w_tpartner_tippart="";
    public double w_trobgrup_rabat1 = 0;

    public String minus_moze = "";

    // red koji je upravo završen
    public static int preskoci_red_gotovo=-1;


    

    /**
     * Editor for the article column, which accepts a code directly or finds one through a lookup
     * dialog.
     */
    public class Cell_1_Editor extends AbstractCellEditor
    implements TableCellEditor 
    {
        JComponent component = new JTextField();

        public Component getTableCellEditorComponent(
            JTable table, Object value,
            boolean isSelected, int rowIndex, int vColIndex) {

            Fun.registerEnter(component);

            ( (JTextField)component ).setText( (String) value );
            wartikli.setEnabled(true);
            if (w_editor == 0) w_editor=1;
            w_editor1=0;
            p_artikal = component;
            return component;
        }

        public Object getCellEditorValue() 
        {
            //  -------------------------------------------------------------
            if ( w_dali_help_enter == 0 ) 
            {
                return ((JTextField)component).getText();
            }
            else if (w_dali_help_enter == 1) 
            {
                // ispitati da li postoji unesena šifra
                if (read_art_4(((JTextField)component).getText().trim()) != 0) 
                {
                    return ((JTextField)component).getText();
                }
            }

            //  -------------------------------------------------------------
            JTextField pom = (JTextField) component;
            String s_uneseno = pom.getText().trim();
            long n_uneseno = 0;
            int trazi_charart=0;
            int pom_trazi_nazart=0;

            // An empty entry is returned unchanged, and stopCellEditing then reports the article
            // as required.
            if ( s_uneseno.length() == 0 ) 
            {
                Fun.MyDebug("nisi  nista uneso="+s_uneseno);
                return ((JTextField)component).getText();
            } 

            try 
            {
                // kod znakovne šifre uvijek se traži kroz dijalog
                if (w_kljuc001_char_sifra != 0) throw new Exception(" DUMMY !!");
                // upisana je numerička šifra artikla
                n_uneseno = Long.parseLong( s_uneseno );
                return ((JTextField)component).getText();
            } 
            catch (Exception e) 
            {

                // prođi tako ako slučajno upišeš slovo
                if (s_uneseno.substring(0,1).compareTo("*") == 0) 
                {
                    s_uneseno = s_uneseno.trim().substring(1);
                    pom.setText( s_uneseno );
                    trazi_charart=1;
                }

                if (w_dali_fartc==1) 
                {
                    try 
                    {
                        // A leading "//" asks for a search by article name and is only read when
                        // w_dali_fartc is 1; entries shorter than two characters throw here and
                        // are ignored.
                        if (s_uneseno.substring(0,2).compareTo("//") == 0) 
                        {
                            pom_trazi_nazart=1;
                            s_uneseno = s_uneseno.trim().substring(2);
                            pom.setText( s_uneseno );
                        }
                    }
                    catch (Exception exc) {}

                }

                JFormattedTextField w_nazpart = new JFormattedTextField();

                w_nazpart.setValue( new String(s_uneseno) );

                Tartiklic = new TartikliC_Combo(
                        w_nazpart,
                        25,
                        w_poduzece,
                        w_trgovina,
                        w_godina,
                w_dali_sa_zalihama0);

                // The same field is handed to both lookup combos and only one dialog runs per
                // edit: Tartiklic for the character code, Tartikli otherwise, and the picked code
                // is written back into the cell.
                Tartikli = new TartikliCIJE_ZAL_Combo(
                        w_nazpart,
                        25,
                        w_poduzece,
                        w_trgovina,
                        w_godina,
                w_dali_sa_zalihama0);

                Integer sifra = 0;
                String sifartc = "";

                if ( w_kljuc001_char_sifra == 1 ) 
                {
                    sifra = Tartiklic.dlg_part(
                            w_poduzece,			// poduzece
                            w_nazpart,
                            w_trgovina,
                            w_godina,
                    w_dali_sa_zalihama0
                    );

                    sifartc = read_art_sifartc(""+sifra);
                    Fun.MyDebug("aaaaa");
                } 
                else if ( w_dali_fartc == 1 ) 
                {
                    if (pom_trazi_nazart==1) 
                    {
                        // trazim naziv artikla !
                        sifra = Tartikli.dlg_part(
                                w_poduzece,			// poduzece
                                w_nazpart,
                                w_trgovina,
                                w_godina,
                        w_dali_sa_zalihama0
                        );
                    }
                    else
                    {
                        if (trazi_charart==1) 
                        {
                            sifra = Tartiklic.dlg_part(
                                    w_poduzece,			// poduzece
                                    w_nazpart,
                                    w_trgovina,
                                    w_godina,
                            w_dali_sa_zalihama0
                            );
                        } 
                        else 
                        {
                            sifra = Tartikli.dlg_part(
                                    w_poduzece,		// poduzece
                                    w_nazpart,
                                    w_trgovina,
                                    w_godina,
                            w_dali_sa_zalihama0
                            );
                        }
                    }
                } 
                else 
                {
                    if (trazi_charart==1) 
                    {
                        sifra = Tartiklic.dlg_part(
                                w_poduzece,			// poduzece
                                w_nazpart,
                                w_trgovina,
                                w_godina,
                        w_dali_sa_zalihama0
                        );
                    } 
                    else 
                    {
                        sifra = Tartikli.dlg_part(
                                w_poduzece,			// poduzece
                                w_nazpart,
                                w_trgovina,
                                w_godina,
                        w_dali_sa_zalihama0
                        );
                    }
                }

                if (sifra != null) 
                {
                    ( (JTextField)component ).setText( ""+ sifra );
                    // For character codes the text shown is the character code read back for the
                    // chosen number, but only when one was found; otherwise the number stays.
                    if (sifartc.trim().length()>0 && w_kljuc001_char_sifra == 1) 
                    {
                        ( (JTextField)component ).setText( sifartc );
                    }
                } 
                else 
                {
                    ( (JTextField)component ).setText( "" );
                }
                // Once a lookup dialog has run, the value returned is always empty, so
                // stopCellEditing takes the empty-entry branch and keeps the editor open; the
                // chosen code stays in the field for the next confirmation.
                return "";
            }
        }

        public boolean stopCellEditing() 
        {
            String s = (String) getCellEditorValue();
            s.trim().compareTo("");
            // An empty article clears the rest of the row and all calculation state, so a later
            // column cannot reuse data from the previous article.
            if (s.trim().compareTo("") == 0) 
            {
                werrmsg = Fun.Convert("Unos artikla je obavezan ! "+w_y);
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);

                // zbog crash-a
                jt.setValueAt("", jt.getEditingRow(),1);
                jt.setValueAt(0, jt.getEditingRow(),2);
                jt.setValueAt(" ", jt.getEditingRow(),3);
                jt.setValueAt(" ", jt.getEditingRow(),4);
                jt.setValueAt(new Double(0),jt.getEditingRow(),6);
                jt.setValueAt(new Double(0),jt.getEditingRow(),7);

                w_editor=0;
                w_dali_error_dialog=0;
                tartikli_sifartc="";
                kalk_sifart = "0";
                kalk_bropri = "0";
                kalk_brstapri = "0";
                kalk_datpri = null;
                w_vpcije=0;
                w_marza=0;
                w_pocetna_vpcije=w_vpcije;
                temp_rabsta=0;
                return false;
            } 
            else 
            {

                werrmsg = "          ";
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());
            }

            // The editor only closes and w_y is only taken as the current row after ctrl_art
            // accepts the article; the quantity and rebate editors work on w_y.
            if (!ctrl_art(s,jt.getEditingRow())) 
            {
                return false;
            }

            wartikli.setEnabled(false);
            w_y= jt.getEditingRow();
            w_editor=2;
            return super.stopCellEditing();
        }
    } // class Cell_1_Editor

    /**
     * Editor for the numeric columns; column 6 is the price and is stored without quantity and
     * stock checks.
     */
    public class Cell_2_Editor extends AbstractCellEditor
    implements TableCellEditor 
    {
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");

        JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(
            JTable table, Object value,
            boolean isSelected, int rowIndex, int vColIndex) {

            Fun.registerEnter(component);

            // A zero value starts as an empty field so the user does not have to delete "0,00".
            if (((Double)value).doubleValue()==0) 
            {
                ( (JFormattedTextField)component ).setValue( null );
            } 
            else 
            {
                ( (JFormattedTextField)component ).setValue( value );
            }
            return component;
        }

        public Object getCellEditorValue()
        {
            String ppp = ( (JTextField)component ).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));
            return ppd;
        }


        public boolean stopCellEditing() 
        {

            // tekst se čita izravno iz polja
            String s = ( (JTextField)component ).getText();

            // Every column but the price sets temp_kolicina; a new row needs a non-zero quantity,
            // and stock is checked in both cases.
            if (jt.getEditingColumn() != 6) 
            {
                temp_kolicina= MyDouble.parseDouble(s);
                if(!stavka_postoji(w_y)) 
                {
                    if(temp_kolicina ==0) 
                    {
                        poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
                        return false;
                    } 
                    else 
                    {
                        poruka.setText(" ");
                    }
                }

                if (!ctrl_zalihe(0)) 
                {
                    return false;
                }
            }

            w_editor=2;

            return super.stopCellEditing();
        }
    } // class Cell_2_Editor


    /**
     * Editor for the rebate column; confirming it runs the price checks and saves the row.
     */
    public class Cell_3_Editor extends AbstractCellEditor
    implements TableCellEditor 
    {
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(
            JTable table, Object value,
            boolean isSelected, int rowIndex, int vColIndex) 
        {

            Fun.registerEnter(component);

            if (((Double)value).doubleValue()==0) 
            {
                ( (JFormattedTextField)component ).setValue( null );
            } 
            else 
            {
                ( (JFormattedTextField)component ).setValue( value );
            }
            return component;
        }

        public Object getCellEditorValue() 
        {
            String ppp = ( (JTextField)component ).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;
        }


        public boolean stopCellEditing() 
        {

            String s = ( (JTextField)component ).getText();

            // The rebate is read from the field text because getCellEditorValue has not yet been
            // put into the table.
            temp_rabsta = MyDouble.parseDouble(s);


            // --- START --- nova provjera maksimalnog rabata za profil parnera -------
            if ( (w_kljuc001_char_sifra == 1) && (w_tpartner_tippart.trim().compareTo("F") != 0) )
            {
                // RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!
                if ( trobgrup_rabat1 == 9 && temp_rabsta > 0 )
                {
                    temp_rabsta=0;
                    jt.setValueAt(0,w_y,7);
                    poruka.setText("RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!");
                    String[] par = {
                        "", "", "", "", "", "", "", "", "" };
                    par[0] = w_poduzece;
                    par[1] = w_nivo;
                    par[2] = w_skladiste;
                    par[3] = w_trgovina;
                    par[4] = w_godina;
                    par[5] = w_status;
                    par[6] = "PorukaPanel";
                    if ( !FunDialog.DaNe_Kontrola_Dialog(
                                null,
                                "RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!",
                                           con,
                                           par) ) 
                    {
                        w_dali_error_dialog=0;
                        return false;
                    }
                }
            }
            // --- END --------------------------------------------------------------

            int pom_art = Integer.parseInt(jt.getValueAt(w_y,2).toString());

            if (pom_art==0) 
            {
                poruka.setText(" Unesi artikal za početak ");
                return false;
            }

            // ako nema podataka pozivaj todje
            if (kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("") == 0 ||
                kalk_bropri.trim().compareTo("") == 0 || kalk_bropri.trim().compareTo("0") == 0)
            {

                // čitanje podataka
                read_art_kalk(""+pom_art,w_y);
                temp_rabsta=MyDouble.parseDouble(s);
            }


            // artikal u retku razlikuje se od artikla kalkulacije pa se ponovno čita
            if (pom_art!=Integer.parseInt(kalk_sifart)) 
            {
                String[] par = {
                    "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "PorukaPanel";

                // čitanje podataka
                read_art_1(""+pom_art,w_y);
                read_art_kalk(""+pom_art,w_y);
            }

            // -------------------------------------------------------------------------------------

            double fakcije = citaj_fakcije();

            // provjera štima li cijena-nije li ispod fakture !! (ako je uključeno)
            if ( w_dali_blokada_no_fakcije == 1 && w_dali_error_dialog == 0) 
            {

                // sad probaj izračunati rabat (za potrebe provjere)

                double pom=0;

                // The net price is the price rounded to 2 decimals minus the rebate amount, itself
                // rounded to 2 decimals; for example price 100.00 with rebate 12.5 gives 100.00 -
                // 12.50 = 87.50.
                pom = temp_rabsta * Fun.round(
                                Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)/100 * 1;
                double ccc0 = round(pom,2);
                double vrabat = ccc0;
                double w_calc_rabat = ccc0;

                // sad ponovno pročitaj cijenu iz tabele
                pom=0;
                pom = Fun.round(
                        Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) * 1 - w_calc_rabat;

                BigDecimal b = new BigDecimal(0);
                BigDecimal a = new BigDecimal(pom);
                b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                pom = b.doubleValue();

                // Selling below the purchase price is shown in a confirmation dialog unless
                // minus_moze is "MINUS"; w_dali_error_dialog is set so the check does not run
                // again while the dialog is open.
                if (pom < fakcije)
                {

                    String[] par = {
                        "", "", "", "", "", "", "", "", "" };
                    par[0] = w_poduzece;
                    par[1] = w_nivo;
                    par[2] = w_skladiste;
                    par[3] = w_trgovina;
                    par[4] = w_godina;
                    par[5] = w_status;
                    par[6] = "PorukaPanel";					

                    w_dali_error_dialog = 1;

                    String porukas =
                    " Šef je rekao da ovo ne valja !!!! \n  nabavna cijena artikla ="
                    + fakcije
                    + " a želite ga prodati po "
                    + pom
                    + "  \n "
                    + " U svakom slučaju za nastavak moraš unesti lozinku (3) "
                    + " ) ";
                    //-----------------------------------------

                    if (minus_moze.trim().compareTo("MINUS") != 0)
                    {

                        // If the dialog is refused, the editor stays open and the flag is cleared
                        // so the check runs on the next try.
                        if ( !FunDialog.DaNe_Kontrola_Dialog(
                                        null,
                                                   porukas,
                                                   con,
                                                   par) )
                        {
                            poruka.setText(" Nabavna cijena artikla ="
                                            + fakcije
                                            + " a želite ga prodati po "
                                            + pom);

                            w_dali_error_dialog = 0;
                            return false;
                        }
                        else 
                        {
                            poruka.setText(" Nabavna cijena artikla ="
                                            + fakcije
                                            + " a želite ga prodati po "
                                            + pom);
                        }
                    }
                }
            }


            // ---------- AZURIRANJE KOLONE  I  VETURE  KADA JE AUTO
            if ( (w_kljuc001_char_sifra == 1) && (w_tpartner_tippart.trim().compareTo("F") == 0) )
            {

                double vetura_kolicina = 0.0;
                try {
                    vetura_kolicina = (double)
                                Fun.round(Double.parseDouble(jt.getValueAt(w_y,5).toString()),2);
                }
                catch (Exception ep)
                {
                    vetura_kolicina = 0.0;
                }

                if (vetura_kolicina > 0)
                {
                    double vetura_fakcije = 0.0;
                    double vetura_vpcije  = 0.0;
                    double vetura_rabat = 0.0;

                    vetura_vpcije =  (double)
                                Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2);
                    Fun.MyDebug("aaaaaaaaaaaaaaaaa");
                    if ( w_trobgrup_rabat1 == 0.0)
                    {
                        // Example: purchase price 80, contract rebate 10 and price 100 give 80 *
                        // 1.10 = 88, so the rebate is (1 - 88/100) * 100 = 12.00.
                        vetura_fakcije = fakcije * (tugovor_rabat/100+1.0000);
                    }
                    else
                    {
                        vetura_fakcije = fakcije * (w_trobgrup_rabat1/100+1.0000);
                    }

                    vetura_rabat = (1-vetura_fakcije/vetura_vpcije)*100.0;
                    vetura_rabat = Fun.round( vetura_rabat, 2);

                    jt.setValueAt(vetura_rabat,w_y,7);
                    temp_rabsta=vetura_rabat;
                }
                else
                {
                    double vetura_fakcije = 0.0;
                    double vetura_vpcije  = 0.0;
                    double vetura_rabat = 0.0;

                    vetura_vpcije =  (double)
                                Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2);

                    // With no quantity in column 5 the purchase side stays 0, so the rebate works
                    // out to 100.
                    vetura_rabat = (1-vetura_fakcije/vetura_vpcije)*100.0;
                    vetura_rabat = Fun.round( vetura_rabat, 2);

                    jt.setValueAt(vetura_rabat,w_y,7);
                    temp_rabsta=vetura_rabat;
                }
            }


            // --------  KRAJ VETURA !!!   ----------------------------------------------------

            if (ctrl_zalihe(1)) 
            {
                if (!insert_all()) 
                {
                    jt.changeSelection(w_y+1,1, false, false);
                    return false;
                }

                // prihvatio je insert pa skoči na sljedeći red u artikal
                jt.changeSelection(w_y+1,1, false, false);

                // The saved row is remembered and all calculation state is reset so the next row
                // begins clean.
                preskoci_red_gotovo=w_y;

                // inicijalno postavljanje nula
                w_y=0;
                w_editor=0;

                kalk_sifart = "0";
                kalk_bropri = "0";
                kalk_brstapri = "0";
                kalk_datpri = null;
                w_vpcije=0;
                w_marza=0;
                w_pocetna_vpcije=w_vpcije;
                temp_rabsta=0;

                return super.stopCellEditing();
            } 
            else 
            {
                return false;
            }
        } // public boolean stopCellEditing() 
    } // Cell_3_Editor

    public void actionPerformed(ActionEvent e)  {}

} // public class Vp03p02_1 extends MyJFrame
