/*
 * Closes matching open items in the tkupci table up to a chosen date, using a small Swing form.
 * Pressing the process button runs two passes, each in its own transaction, and reports how many
 * rows each pass closed. The first pass groups open rows with ozv 1 or 2 by konto, veza, dev and
 * sifpart, and sets os = 1 on groups whose domestic debit and credit totals differ by less than a
 * tolerance. The second pass does the same for ozv 3 rows using the foreign-currency totals. When
 * the flag w_dali_tem_tecraz is 1, the second pass also books the leftover domestic difference of
 * each closed group as new tkupci rows. It then advances the tbroj counter, adds one offsetting
 * tprelk row and opens Sk06p03_1. Within that pass, citaj_broj, ins_tkupci, update_broj and
 * ins_tprelk share state through the w_temelj_tec, w_temelj_tec_redbr, prelazni_iznos,
 * prelazni_dev and w_konto_za_stampu fields, so they must run in that order.
 */
package hr.obradex.sk.sk05p02;

import hr.obradex.sk.sk06p01.Sk06p03_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk05p03 extends MyJFrame implements ActionListener 
    {
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    String w_prghelp       = "Sk05p03";
    String helpDirectory   = "";
    String databaseDirectory = "";
    String sNameOfPdf      = "";
    String acrobatpath     = "";
    String pdfDirectory    = "";
    String dbDriver        = "";
    String dbUrl           = "";
    String dbUser          = "";
    String dbPassword      = "";
    String dateFormat      = "";
  
        /**
         * Single connection shared by every method; opened in the constructor and closed when the
         * window closes or close() is called.
         */
        Connection con;
        JFrame frame;

        /**
         * Context values copied from args[0] to args[6] in the constructor; several are
         * concatenated into SQL as numbers and all are forwarded to Sk06p03_1.
         */
        String p_poduzece      = "0";
        String p_nivo          = "0";
        String p_skladiste     = "0";
        String p_trgovina      = "0";
        String p_godina        = "0";
        String p_status        = "0";
        String p_operater      = "";
        
        JLabel poruka;
        JFormattedTextField  w_datumdo, w_razlika,w_razlikad,w_si;
        Tsimbol_ComboSk Csimbol;

        JFormattedTextField  w_datum,w_si1;
        Tsimbol_ComboSk Csimbol1;
        /**
         * Configuration flags loaded with Fun.GetChk; ctrl_all reloads them before each run, so a
         * changed setting applies without reopening the form.
         */
        int w_dali_tem_razlika = 0;
        int w_dali_tem_tecraz  = 0;
        /**
         * Document number read from tbroj by citaj_broj; every row booked in one run carries this
         * value, and update_broj stores it plus one afterwards.
         */
        int w_temelj_tec     = 0;
        /**
         * Running line number written to bst of each inserted tkupci row; it is reset to 0 per
         * run, so the first inserted row gets 1.
         */
        int w_temelj_tec_redbr = 0;
        /**
         * Compared as text with each group's veza in ins_tkupci; a group whose veza matches it
         * gets no booking row.
         */
        String w_preskoci_vezu = "";
        /**
         * konto of the last group looked up in tkonto by ins_tkupci; ins_tprelk reads its kontop,
         * and it is also passed to Sk06p03_1.
         */
        long   w_konto_za_stampu = 0;
      /**
       * dev of the last booked group and the signed sum of all booked differences; ins_tprelk
       * writes them as one row and then resets both to zero.
       */
      int prelazni_dev = 0;
      double prelazni_iznos = 0.0;
        
    /**
     * Expects at least seven arguments, in the order company, level, warehouse, shop, year,
     * status, operator; fewer throw ArrayIndexOutOfBoundsException before the frame is built.
     */
    public Sk05p03 (String [] args) 
             {
	super.setTitle("Zatvaranje stavaka");
           frame = this;

            p_poduzece          = args[0];
            p_nivo              = args[1];
            p_skladiste         = args[2];
            p_trgovina          = args[3];
            p_godina            = args[4];
            p_status            = args[5];
            p_operater          = args[6];
        try 
	     {
        // A configuration load failure is only printed, and the option lookups below still run.
        IniXml.IniXml();	       
        }
		     catch (Exception ep)
		       {
		   	        ep.printStackTrace();
		       }
             
        helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
        dbUser          = IniXml.opcije.get("dbUser", "N/A");
        dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	     // connect to the database
	     try 
               {
        	 String databaseDriverName = dbDriver;
		  // Loads the JDBC driver class named in the configuration before opening the connection;
		  // any failure is printed and leaves con null.
		  Class.forName(databaseDriverName).newInstance();
	          con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
             } 
	      catch( Exception sqle ) {
		  sqle.printStackTrace();
	          System.out.println( sqle.getMessage() );
              }

    w_dali_tem_razlika = Fun.GetChk(con,p_poduzece,"Sk05p03",1);    
    w_dali_tem_tecraz  = Fun.GetChk(con,p_poduzece,"Sk05p03",2);    
    // The veza to skip is kept as a string, because ins_tkupci compares it as text.
    w_preskoci_vezu    = Fun.GetCheck(con,p_poduzece,"Sk05p03","VEZA");    

	addWindowListener(
	    new WindowAdapter() 
		  {
		     // Closing the window through its frame control releases the database connection.
		     public void windowClosing(WindowEvent e) 
			  {
		          try 
                            {
                              con.close();
                            } 
			  catch( Exception sqle ) 
			       {
				  sqle.printStackTrace();
				  System.out.println( sqle.getMessage() );
			
			       }
		       }
		    }
                    );
        
        // The tolerance fields show four decimals, matching their default of 0.0001. With that
        // default, a group with debit 100.00 and credit 100.00 closes because 0 < 0.0001, but a
        // credit of 99.99 leaves 0.01 and the group stays open.
        DecimalFormat iznos   = new DecimalFormat("###,###,##0.0000");
        DecimalFormat simbol  = new DecimalFormat("#0");

        // w_datum is never placed on the form; it holds today's date, and its text is sliced at
        // fixed positions in ins_tkupci and ins_tprelk. That slicing assumes a dd?MM?yyyy layout,
        // such as the default dd/MM/yyyy.
        w_datum         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datum.setValue(new java.util.Date());
        w_datumdo       = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        w_razlika       = new JFormattedTextField(iznos);
        w_razlikad      = new JFormattedTextField(iznos);
        w_si            = new JFormattedTextField(simbol);

        w_si1            = new JFormattedTextField(simbol);

        // Each symbol combo is built around its matching text field and the company code; the
        // layout positions it beside that field.
        Csimbol         = new Tsimbol_ComboSk(w_si,15,p_poduzece);
        Csimbol1        = new Tsimbol_ComboSk(w_si1,15,p_poduzece);

        w_datumdo.setValue(new java.util.Date());
        w_razlika.setValue(new Double(0.0001));
        w_razlikad.setValue(new Double(0.0001));
        w_si.setValue(new Integer(0));
        w_si1.setValue(new Integer(0));
        w_razlika.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_razlikad.setHorizontalAlignment(JFormattedTextField.RIGHT);

        JLabel l_datumdo       = new JLabel(Fun.Convert("Zatvoriti sve stavke do"));
        JLabel l_razlika       = new JLabel(Fun.Convert("Zatvoriti stavke sa razlikom +/-"));
        JLabel l_razlikad      = new JLabel(Fun.Convert("Zatvoriti devizne stavke sa razl.+/-"));
        JLabel l_si          = new JLabel(Fun.Convert("Knji`iti temeljnicu te\u010dajnih razlika pod simbolom"));
        JLabel l_si1            = new JLabel(Fun.Convert("Knji`iti temeljnicu razlika pod simbolom"));


        l_datumdo.setLabelFor(w_datumdo);
        l_razlika.setLabelFor(w_razlika);
        l_si.setLabelFor(w_si);

        w_datumdo.setToolTipText(Fun.Convert("Datum dugovanja do kojeg se zatvaraju stavke"));
        w_razlika.setToolTipText(Fun.Convert("Zatvori stavku ako je saldo D/P manji od zadanog iznosa"));
        w_razlikad.setToolTipText(Fun.Convert("Zatvori stavku ako je saldo D/P u devizi manji od zadanog iznosa"));
        w_si.setToolTipText(Fun.Convert("[ifra simbola pod kojim se knji`i temeljnica te\u010dajnih razlika"));
        w_si1.setToolTipText(Fun.Convert("[ifra simbola pod kojim se knji`i temeljnica razlika"));

        w_datumdo.setColumns(6);
        w_razlika.setColumns(8);
        w_razlikad.setColumns(8);
        w_si.setColumns(2);
        w_si1.setColumns(2);

        // The second symbol row is hidden together with its label and combo, though the layout
        // still positions it.
        w_si1.setVisible(false); l_si1.setVisible(false); Csimbol1.setVisible(false);

        // The message label starts green; the validation and booking methods turn it red when they
        // report a problem.
        poruka          = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490,20));

        JButton wzatvori            = new JButton(Fun.Convert("Obradi"));
        JButton wizlaz           = new JButton(Fun.Convert("Izlaz"));  
        JButton whelp           = new JButton(Fun.Convert("Pomo\u0107"));  
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wzatvori.setMnemonic(KeyEvent.VK_O);

	 JPanel textControlsPane = new JPanel();

        // Each constraint refers to a component by the string key used in the textControlsPane.add
        // calls below, so renaming a key means changing both places.
        String[] constraints = 
	{
 "l_datumdo.top=form.top+20",
 "l_datumdo.left=form.left+20",

 "w_datumdo.vcenter=l_datumdo.vcenter",
 "w_datumdo.left=w_si.left",

 "l_razlika.top=l_datumdo.bottom+15",
 "l_razlika.left=l_datumdo.left",

 "w_razlika.vcenter=l_razlika.vcenter",
 "w_razlika.left=w_si.left",

 "l_razlikad.top=l_razlika.bottom+15",
 "l_razlikad.left=l_razlika.left",

 "w_razlikad.vcenter=l_razlikad.vcenter",
 "w_razlikad.left=w_si.left",

 "l_si.top=l_razlikad.bottom+15",
 "l_si.left=l_razlikad.left",

 "w_si.vcenter=l_si.vcenter",
 "w_si.left=l_si.right+8",

 "Csimbol.vcenter=l_si.vcenter",
 "Csimbol.left=w_si.right+8",
 "Csimbol.right=form.right-20",

 "l_si1.top=l_si.bottom+15",
 "l_si1.left=l_si.left",

 "w_si1.vcenter=l_si1.vcenter",
 "w_si1.left=w_si.left",

 "Csimbol1.vcenter=l_si1.vcenter",
 "Csimbol1.left=w_si1.right+8",
 "Csimbol1.right=form.right-20",

 "por.bottom=wizlaz.top-4",
 "por.hcenter=form.hcenter",

 "wizlaz.bottom=form.bottom-8",
 "wizlaz.hcenter=form.hcenter",

 "wzatvori.bottom=wizlaz.bottom",
 "wzatvori.top=wizlaz.top",
 "wzatvori.right=wizlaz.left-4",

 "whelp.bottom=wizlaz.bottom",
 "whelp.top=wizlaz.top",
 "whelp.left=wizlaz.right+4",
};

// The custom form layout resolves these relative edge constraints when it places the components.
XmFormLayout mfm = new XmFormLayout(constraints);
textControlsPane.setLayout(mfm);

        textControlsPane.add("l_datumdo",l_datumdo);
        textControlsPane.add("w_datumdo",w_datumdo);
        textControlsPane.add("l_razlika",l_razlika);
        textControlsPane.add("w_razlika",w_razlika);
        textControlsPane.add("l_razlikad",l_razlikad);
        textControlsPane.add("w_razlikad",w_razlikad);
        textControlsPane.add("l_si",l_si);
        textControlsPane.add("w_si",w_si);
        textControlsPane.add("Csimbol",Csimbol);
        textControlsPane.add("l_si1",l_si1);
        textControlsPane.add("w_si1",w_si1);
        textControlsPane.add("Csimbol1",Csimbol1);

        textControlsPane.add("por",por);
        textControlsPane.add("wzatvori",wzatvori);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);

        // Runs validation first, then the domestic pass, then the foreign-currency pass; each pass
        // commits separately, so a failure in the second leaves the first pass committed.
        wzatvori.addActionListener
          (new ActionListener ()
            { public void actionPerformed (ActionEvent e) 
                { try 
	           {
                   if (ctrl_all())
                       {
     // Processes groups whose domestic difference is below the first tolerance; the date field's
     // value is cast to Date, and the tolerance text is parsed with MyDouble.
     int bzat  = ZatvoriStavke
         (p_poduzece,
          p_godina,
          p_trgovina,
          ((java.util.Date) w_datumdo.getValue()),
          MyDouble.parseDouble(w_razlika.getText().trim()),
          "tkupci"
         );
     
     // Processes ozv 3 groups against the second tolerance, and may book exchange differences when
     // the flag is set.
     int bzat1 = ZatvoriStavkeD
         (p_poduzece,
          p_godina,
          p_trgovina,
          ((java.util.Date) w_datumdo.getValue()),
          MyDouble.parseDouble(w_razlikad.getText().trim()),
          "tkupci"
         );

                     // Padez builds a count phrase for each pass, such as "Zatvorene 3 stavke."
                     // for the first pass, followed by the second pass's phrase.
                     poruka.setText(Fun.Convert(Padez(bzat)+" kunskih-eurskih / "+
                                                Padez(bzat1)+" deviznih"));
                       }
	        }
		     catch (BMException ep)
		     {
		     	// The passes wrap SQL errors in BMException, so the database message reaches the
		     	// user in a dialog.
		     	Fun.ErrDialog(frame,ep.getMessage());
		     }
		     catch (Exception ex)
		     {
		     ex.printStackTrace();
		     	Fun.ErrDialog(frame,ex.getMessage());
		     }
                }
             }
            );
        
        wizlaz.addActionListener
          (new ActionListener()
           {
             public void actionPerformed(ActionEvent e) 
                        {
                        // Hides and releases the frame without exiting the JVM.
                        setVisible(false);
                        dispose();               
                } 
           }
          );  

        whelp.addActionListener
          (new ActionListener()
           {
             public void actionPerformed(ActionEvent event) 
                        {
        // Single-element argument array holding the help PDF path, handed to Fun.run.
        String []ppp = {
            helpDirectory+"/"+w_prghelp+".pdf"
        };	
        try {
           Fun.run(ppp);
        }
        catch (Exception e) { e.printStackTrace(); }	
           }
          }
          );  

        setContentPane(textControlsPane);
        setSize(700,300);
        Fun.center(this);
        setVisible(true);

    }

/**
 * Reloads both flags, then requires a valid symbol only when w_dali_tem_tecraz is 1; otherwise it
 * returns true without checking w_si.
 */
private boolean ctrl_all()
       {

   w_dali_tem_razlika = Fun.GetChk(con,p_poduzece,"Sk05p03",1);    
   w_dali_tem_tecraz  = Fun.GetChk(con,p_poduzece,"Sk05p03",2);    

   if (w_dali_tem_tecraz == 1) if (!ctrl_simbol()) return false;
   return true;
       }

/**
 * Checks the symbol in order: not empty, not "0", at most two characters, and present in tsimbol
 * for the company with kupdob 'K'. Each failure focuses w_si, shows a red message and returns
 * false. Non-numeric text makes parseInt throw; that exception is caught and returns false with no
 * message.
 */
private boolean ctrl_simbol()
       {
	System.out.println("ctrl simbol");
        if (w_si.getText().trim().length() == 0) 
            {
            w_si.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos simbola je obavezan ! "));
            return false;
            }

        if (w_si.getText().trim().compareTo("0") == 0) 
            {
            w_si.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Simbol ne mo`e biti 0 !"));
            return false;
            }

        if (w_si.getText().trim().length() > 2) 
            {
            w_si.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Simbol ima samo 2 mjesta !"));
            return false;
            }

		try 
                      {
                String sql = 
                       "select * from tsimbol where " +
                       "      poduzece = "   + p_poduzece +
                       " and  simbol   = ? " +     
                       " and  kupdob   = "   + "'K'";
			System.out.println(sql);
		PreparedStatement stmt_read      = con.prepareStatement(sql);
                // The symbol is bound as an int, so " 7 " is trimmed and parsed to 7 before the
                // lookup.
                stmt_read.setInt(1, Integer.parseInt(w_si.getText().trim()));
                 ResultSet rs      = stmt_read.executeQuery();
                        if (!rs.next()) 
                          {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("Simbol ne postoji !! "));
				w_si.requestFocus();
                                stmt_read.close();
                                return false;            
                          }
                stmt_read.close();
        }
		catch( Exception sqle) 
		     {
			sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
                        return false;            
	             }
        return true;            
       }

/**
 * Selects the open groups, then updates every matching open row dated up to datumdo and returns
 * the number of updated rows rather than groups. For example, two qualifying groups of three and
 * two rows return 5.
 */
public int ZatvoriStavke (String poduzece,
                          String godina, 
                          String oj, 
                          java.util.Date datumdo,
                          double razlika,
                          String work_table
                         )
       throws
       BMException
       {
                        int nstav   = 0;
		try 
                      {
                        // Auto-commit is turned off so all updates of this pass commit together or
                        // roll back together in the catch block.
                        con.setAutoCommit(false);
        String strsql = "";

        // The HAVING clause uses only the domestic amounts (iznos); the dugd and potd sums are
        // selected but not read by this method.
        strsql =      
  "select t1.konto,t1.veza,t1.dev,t1.sifpart, "+
  "  sum(case when t1.oznaka=1 then t1.iznos "+
  "                                else 0.0 end) as dug, "+
  "  sum(case when t1.oznaka!=1 then t1.iznos "+
  "                                    else 0.0 end) as pot, " +
  " sum(case when t1.oznaka=1 then t1.iznosd "+
  "                                else 0.0 end) as dugd, "+
  "  sum(case when t1.oznaka!=1 then t1.iznosd "+
  "                                    else 0.0 end) as potd " +
 " from "+ work_table + " t1 "+	
 " where t1.poduzece = " + poduzece +
 "   and t1.godina   = " + godina +
 "   and t1.oj       = " + oj + 
 "   and t1.ozv      in (1,2) " +
 "   and t1.os       = 0 "+ 
 "   and t1.datumd  <= ? "+   
  " group by t1.konto,t1.veza,t1.dev,t1.sifpart "+
  " having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) "+
  "          - sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) < ? ";
// A scroll-insensitive result set is required because the cursor is moved back with beforeFirst
// after the emptiness probe.
PreparedStatement stmt = con.prepareStatement(strsql,
                                   ResultSet.TYPE_SCROLL_INSENSITIVE,
                                   ResultSet.CONCUR_READ_ONLY);
stmt.setDate(1,new java.sql.Date(datumdo.getTime()));
stmt.setDouble(2,razlika);
  ResultSet rs = stmt.executeQuery();
            // No qualifying group means nothing is updated and 0 is returned before any commit.
            if (!rs.next()) return 0;
            rs.beforeFirst();
            while(rs.next())
                 {
            long konto    = Fun.myGetLong(rs,"konto");
            long veza     = Fun.myGetLong(rs,"veza");
            long sifpart  = Fun.myGetLong(rs,"sifpart");
            int  dev      = Fun.myGetInt(rs,"dev");
            // The group key values come from the result set and are concatenated into the update;
            // only the date is bound.
            String sql    =
                                      "update " + work_table +" set os = 1 " +
                                      " where poduzece = " + poduzece +
                                      "   and godina   = " + godina +
                                      "   and oj       = " + oj + 
                                      "   and os       = 0 "+ 
                                     "   and datumd  <= ? "+ 
                                      "   and konto    = " + konto +  
                                      "   and veza     = " + veza +  
                                      "   and sifpart  = " + sifpart + 
                                      "   and dev      = " + dev;            
PreparedStatement stmtu = con.prepareStatement(sql);
stmtu.setDate(1, new java.sql.Date(datumdo.getTime()));
  // Adds the number of rows this update changed; rows already at os = 1 are excluded by the
  // filter.
  nstav += stmtu.executeUpdate();
  stmtu.close();
                  }
  con.commit();
  con.setAutoCommit(true);
  rs.close();
  stmt.close();
  return nstav; 
           }
		catch( Exception sqle ) 
		     {
		// A rollback failure is ignored so that the original error message is the one passed on in
		// the BMException.
		try {con.rollback();} catch (Exception e){}
			sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
                        throw new BMException(sqle.getMessage());
	             }
       }


/**
 * Same grouping as ZatvoriStavke, but for ozv 3 rows, with the tolerance applied to the
 * foreign-currency amounts iznosd. Because of that, a closed group can still carry a domestic
 * difference. For example, iznosd 1000 against 1000 closes, while iznos 7500 against 7450 leaves
 * 50, which ins_tkupci books when the flag is set.
 */
private int ZatvoriStavkeD (String poduzece,
                          String godina, 
                          String oj, 
                          java.util.Date datumdo,
                          double razlika,
                          String work_table
                         )
       throws
       BMException
       {
                        int nstav   = 0;
		try 
                      {
                        con.setAutoCommit(false);
        String strsql = "";

        strsql =      
  "select t1.konto,t1.veza,t1.dev,t1.sifpart, "+
  "  sum(case when t1.oznaka=1 then t1.iznos "+
  "                                else 0.0 end) as dug, "+
  "  sum(case when t1.oznaka!=1 then t1.iznos "+
  "                                    else 0.0 end) as pot, " +
  " sum(case when t1.oznaka=1 then t1.iznosd "+
  "                                else 0.0 end) as dugd, "+      
  "  sum(case when t1.oznaka!=1 then t1.iznosd "+
  "                                    else 0.0 end) as potd " +      
 " from "+ work_table + " t1 "+	
 " where t1.poduzece = " + poduzece +
 "   and t1.godina   = " + godina +
 "   and t1.oj       = " + oj + 
 "   and t1.ozv      = 3 " +
 "   and t1.os       = 0 "+ 
"   and t1.datumd  <= ? "+ 
  " group by t1.konto,t1.veza,t1.dev,t1.sifpart "+
  " having "+
  "           abs(sum(case when t1.oznaka=1 then t1.iznosd else 0.0 end)"+
  "          - sum(case when t1.oznaka!=1 then t1.iznosd else 0.0 end)) < ?";  
PreparedStatement stmt = con.prepareStatement(strsql,
                                   ResultSet.TYPE_SCROLL_INSENSITIVE,
                                   ResultSet.CONCUR_READ_ONLY);
stmt.setDate(1,new java.sql.Date(datumdo.getTime()));
stmt.setDouble(2,razlika);
Fun.MyDebug("Dev="+stmt.toString());
  ResultSet rs = stmt.executeQuery();
            if (!rs.next()) return 0;
            rs.beforeFirst();
        // Per-run state is reset before the loop so that line numbers and the accumulated total
        // start from zero.
        w_temelj_tec_redbr = 0;
        prelazni_iznos = 0.0;
        if (w_dali_tem_tecraz == 1)
        {
        // The document number is read once per run before any booking; a result below 1, including
        // the -1 error result of citaj_broj, aborts the pass through the catch block with a
        // rollback.
        w_temelj_tec = citaj_broj(Integer.parseInt(w_si.getText().trim()));
        if (w_temelj_tec < 1) 
        {
        throw new Exception(
" Greska - kod \u010ditanja broja temeljnice te\u010dajnih razlika - provijeri brojeve!!");
        }
        }

        while(rs.next())
                 {
  long   konto    = Fun.myGetLong(rs,"konto");
  long   veza     = Fun.myGetLong(rs,"veza");
  long   sifpart  = Fun.myGetLong(rs,"sifpart");
  int    dev      = Fun.myGetInt(rs,"dev");
  String sql    =
                                      "update " + work_table +" set os = 1 " +
                                      " where poduzece = " + poduzece +
                                      "   and godina   = " + godina +
                                      "   and oj       = " + oj + 
                                      "   and os       = 0 "+ 
                                     "   and datumd  <= ? "+ 
                                      "   and konto    = " + konto +  
                                      "   and veza     = " + veza +  
                                      "   and sifpart  = " + sifpart + 
                                      "   and dev      = " + dev;            
PreparedStatement stmtu = con.prepareStatement(sql);
stmtu.setDate(1, new java.sql.Date(datumdo.getTime()));
  nstav += stmtu.executeUpdate();
  stmtu.close();

        // A booking row is inserted only for the tkupci table with the flag on, and right after
        // the group is closed, while rs is still positioned on that group.
        if (work_table.trim().compareTo("tkupci") == 0)
            if (w_dali_tem_tecraz == 1)
                {
        // ins_tkupci also returns true without inserting for a skipped veza or a zero domestic
        // difference, so only a real failure raises an exception.
        if (!ins_tkupci(rs)) 
           throw new Exception(" Greska - kod dodavanja u tkupci !!");
            }
                  } 

        // Stores the next document number in the same transaction, so a later failure rolls the
        // counter back as well.
        if (work_table.trim().compareTo("tkupci") == 0)
            if (w_dali_tem_tecraz == 1)
        if (!update_broj(Integer.parseInt(w_si.getText().trim()),
                                 w_temelj_tec))
        throw new Exception(" Greska - kod update broj temeljnice za te\u010dajne razlike !!");

        // Writes the single offsetting row after all groups, using the totals accumulated by
        // ins_tkupci.
        if (work_table.trim().compareTo("tkupci") == 0)
            if (w_dali_tem_tecraz == 1)
            if (!ins_tprelk()) 
                 throw new Exception(" Greska - kod unosa prelaznog konta !!");

  // The commit covers the closing updates, the booking rows, the counter update and the tprelk row
  // together.
  con.commit();
  con.setAutoCommit(true);
  rs.close();
  stmt.close();

    // A positive w_temelj_tec_redbr means at least one tkupci row was inserted in this run; only
    // then is Sk06p03_1 opened.
    if (w_dali_tem_tecraz == 1)
    if (w_temelj_tec_redbr > 0)
         {
        // Twelve parameters; indexes 0 to 6 repeat the constructor arguments, 7 to 10 carry the
        // symbol text, document number, konto and formatted w_datum, and index 11 stays "0".
        String []par = {"0","0","0","0","0","0","0","0","0","0","0","0"};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
        try
           {
            par[6] = p_operater;
            par[7] = w_si.getText().trim();
            par[8] = w_temelj_tec + "";
            par[9]    = w_konto_za_stampu + "";
            par[10]   = Fun.FormatDate((java.util.Date) w_datum.getValue(),dateFormat);
            int w_temelj_tec     = 0;
            int w_temelj_tec_redbr = 0;
        Sk06p03_1 m = new Sk06p03_1(par);
        try {m.wait(100);}                catch (Exception e){}
        poruka.setText(Fun.Convert(" "));
           }
        catch (BMException ep)
        {
            Fun.ErrDialog(frame,ep.getMessage());
        }
        catch (Exception ex)
        {
        ex.printStackTrace();
        }
         }

        return nstav;
           }
		catch( Exception sqle ) 
		     {
		try {con.rollback();} catch (Exception e){}
			sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
                        throw new BMException(sqle.getMessage());
	             }
       }

/**
 * Returns the broj column from tbroj for the company, the year, sifdok 660 and oj equal to the
 * symbol. It returns -1 and shows a red message when no row exists, and returns -1 on any
 * exception.
 */
private int citaj_broj (int simbol)
       {
	int result = 0;
		try
	    {
            String sql =
             "select broj "+
             "         from tbroj "+
             "       where poduzece  = " + p_poduzece +
             "   and godina    = " + p_godina  +
             "   and sifdok    = " + 660 + 
             "   and oj        = " + simbol; 
Statement stmt_read      = con.createStatement();
        ResultSet rs     = stmt_read.executeQuery(sql);
        if (rs.next()) 
            {
            result                = Fun.myGetInt(rs,"broj");
            rs.close();
            stmt_read.close();
            return result;            
            }
        else
            {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Broj temeljnice za simbol "+simbol+" misteriozno nestao :)) "));
            rs.close();
            stmt_read.close();
            result = -1;
            return result;            
            }
	}
		catch( Exception sqle) 
		     {
			sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
            result = -1;
            return result;            
        }
        }

/**
 * Stores broj + 1 for the same tbroj key; for example, a document number of 41 leaves 42 as the
 * next number. It returns false on any exception.
 */
private boolean update_broj(int simbol,
                            int broj  )
       {
		try 
                        {
                          PreparedStatement stmt = con.prepareStatement(
                          "update tbroj "+
                          "         set broj = ? "+
                          "      where poduzece  = " + p_poduzece +
                          "   and godina    = " + p_godina  +
                          "   and sifdok    =  " + 660 + 
                          "   and oj        = " + simbol                        
                                                 );
                          stmt.setInt(1,broj+1);
			  stmt.executeUpdate();
                     return true;
			}
		catch( Exception sqle ) 
		     {
			sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
                     return false;
	             }
       }


       /**
        * Books the leftover domestic difference of the group on the current row of rs as one
        * tkupci row. It returns true without inserting when veza matches w_preskoci_vezu or debit
        * minus credit is exactly zero. It returns false if the konto is missing from tkonto or any
        * step fails.
        */
       private boolean ins_tkupci (ResultSet rs)
       {
       Statement stmt_read  = null;
       ResultSet rsk        = null;

      
       
		try
          {
           // veza is read as an int and turned into text, so a configured value of "0" skips
           // groups whose veza is 0.
           if ((Fun.myGetInt(rs,"veza")+"").compareTo(w_preskoci_vezu.trim())==0) 
                 return true;

  double dug    = Fun.myGetDouble(rs,"dug");
  double pot    = Fun.myGetDouble(rs,"pot");
  if (dug - pot == 0) return true;
	System.out.println("Ins_tkupci");
        
			try 
                      {
                String sql = 
                       "select * from tkonto where " +
                       "      poduzece = "   + p_poduzece +
                       " and  konto    = "   + Fun.myGetLong(rs,"konto") +     
                       " and  kupdob   = "   + "'K'";
			System.out.println(sql);
			stmt_read = con.createStatement();
                        rsk = stmt_read.executeQuery(sql);
                        if (!rsk.next()) 
                          {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("Konto ne postoji !! "));
                                return false;            
                          }
              // Remembered for ins_tprelk and for printing; after the loop it holds the last
              // looked-up konto.
              w_konto_za_stampu = Fun.myGetLong(rsk,"konto");
        }
		catch( Exception sqle) 
		     {
			sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
                        return false;            
	             }



                PreparedStatement stmtins  =
                             con.prepareStatement
                         ("insert into tkupci ("+    
                          "  poduzece,"+        
                          "  godina  ,"+        
                          "  oj      ,"+        
                          "  konto   ,"+        
                          "  sifpart ,"+        
                          "  veza    ,"+        
                          "  si      ,"+        
                          "  temelj  ,"+        
                          "  bst     ,"+        
                          "  dev     ,"+        
                          "  datumk  ,"+        
                          "  datumd  ,"+        
                          "  oznaka  ,"+        
                          "  iznos   ,"+        
                          "  iznosd  ,"+        
                          "  os      ,"+        
                          "  opis    ,"+        
                          "  kam     ,"+        
                          "  ozk     ,"+        
                          "  ozp     ,"+        
                          "  ozv     ,"+        
                          "  vrsta   ,"+        
                          "  indikator, "+
                          "  kamate  ,"+        
                          "  broobr  ,"+        
                          "  sifopc  ,"+        
                          "  datfak  ,"+        
                          "  brrac   ,"+        
                          "  prostor ,"+        
                          "  napl_ur   "+        
                          " )  values ( ?,?,?,?,?,?,?,?,?,?, "+  
                   "         ?,?,?,?,?,?,?,?,?,?, "+  
                   "         ?,?,?,?,?,?,?,?,?,? )");
             String novi_datum ;      

        // w_datum text is expected as dd?MM?yyyy; convert it to yyyy-MM-dd
        try 
            {
            // w_datum text is split at positions 0-2, 3-5 and 6 onward and rebuilt as yyyy-MM-dd,
            // so "DD/MM/YYYY" becomes "YYYY-MM-DD" for java.sql.Date.valueOf.
            String ddd      = w_datum.getText();
            String dday     = ddd.substring(0,2);
            String dmonth   = ddd.substring(3,5);
            String dyear    = ddd.substring(6);
            novi_datum      = dyear+"-"+dmonth+"-"+dday;
            }
        catch (Exception sqlf)
            {
              System.out.println(sqlf);
              return false;
            }
		stmtins.setInt    (1,Integer.parseInt(p_poduzece));
		stmtins.setInt    (2,Integer.parseInt(p_godina));
		stmtins.setInt    (3,Integer.parseInt(p_trgovina));
		stmtins.setLong   (4,Fun.myGetLong(rs,"konto"));
		stmtins.setLong   (5,Fun.myGetInt(rs,"sifpart"));
		stmtins.setLong   (6,Fun.myGetInt(rs,"veza"));
		stmtins.setInt    (7,Integer.parseInt(w_si.getText().trim()));
                                                     stmtins.setInt    (8,w_temelj_tec);
                          // Incremented before binding, so the first booking row of a run gets bst
                          // 1, the next gets 2, and so on.
                          w_temelj_tec_redbr++;
                stmtins.setInt    (9,w_temelj_tec_redbr);
		stmtins.setInt(10,Fun.myGetInt(rs,"dev"));
        prelazni_dev = Fun.myGetInt(rs,"dev");

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                stmtins.setDate(11,java.sql.Date.valueOf(novi_datum));
		stmtins.setDate   (12,java.sql.Date.valueOf(novi_datum));
                int predznak = 1;

                // The konto's ozk picks the side. With ozk 2 the row gets oznaka 2 and keeps the
                // sign; otherwise it gets oznaka 1 and the sign flips. For example, debit 100.50
                // and credit 100.00 give 0.50 with ozk 2, and -0.50 with any other ozk.
                if (Fun.myGetInt(rsk,"ozk") == 2) {stmtins.setInt(13,2); predznak = 1;} else {stmtins.setInt(13,1); predznak = -1;}

        prelazni_dev = Fun.myGetInt(rs,"dev");
        // The same signed amount is added to the running total that ins_tprelk later writes as the
        // offsetting row.
        prelazni_iznos += (dug-pot)*predznak;
		stmtins.setDouble (14,(dug-pot)*predznak);
		stmtins.setDouble (15,0.0);
		// os is 1, so the new booking row is already closed and a later run does not select it.
		stmtins.setInt    (16,1);
		Fun.safeSetString  (stmtins,17,"te\u010dajne razlike",250);
		stmtins.setInt    (18,0);
		stmtins.setInt    (19,Fun.myGetInt(rsk,"ozk"));
		stmtins.setInt    (20,Fun.myGetInt(rsk,"ozp"));
		stmtins.setInt    (21,Fun.myGetInt(rsk,"ozv"));
		Fun.safeSetString  (stmtins,22,Fun.myGetString(rsk,"vrsta"),1);
		stmtins.setInt    (23,0);
		stmtins.setDate   (24,null); 
		stmtins.setInt    (25,0);
		stmtins.setInt    (26,0);
                stmtins.setDate   (27,java.sql.Date.valueOf(novi_datum) );
		stmtins.setLong   (28,666666);
		stmtins.setString (29," ");
		stmtins.setInt    (30,0);
		stmtins.executeUpdate();
        stmt_read.close();
        rsk.close();
        return true;
	}
		catch( Exception sqle) 
		     {
			sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
                        return false;            
	             }
    }

	/**
	 * Writes one tprelk row that offsets all tkupci rows booked in this run. It uses the kontop of
	 * the last looked-up konto, the opposite oznaka and the rounded total. When no konto was
	 * looked up (w_konto_za_stampu is 0), it resets the totals and returns true without inserting.
	 */
	private boolean ins_tprelk ()
	{
    Statement stmt_read = null;
    ResultSet rsk  = null;
    int w_prelazni_konto = 0;
    try
		{
            if (w_konto_za_stampu == 0) 
                {
                prelazni_dev = 0;
                prelazni_iznos = 0.0;                
                return true;
                }
            System.out.println("Ins_tprelk");
	        String sql = 
                       "select * from tkonto where " +
                       "      poduzece = "   + p_poduzece +
                       " and  konto    = "   + w_konto_za_stampu +     
                       " and  kupdob   = "   + "'K'";
stmt_read = con.createStatement();
rsk = stmt_read.executeQuery(sql);
            if (!rsk.next()) 
                {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Konto ne postoji !! "));
                return false;            
                }

	// The tprelk row is posted to the konto's kontop column, not to the konto itself.
	w_prelazni_konto = Fun.myGetInt(rsk,"kontop");
                PreparedStatement stmtins  =
                             con.prepareStatement
                             ("insert into tprelk ("+    
                          "  poduzece,"+        
                          "  godina  ,"+        
                          "  oj  ,"+        
                          "  konto ,"+        
                          "  si ,"+        
                          "  temelj ,"+        
                          "  bst ,"+        
                          "  datumk ,"+        
                          "  oznaka ,"+        
                          "  iznos ,"+        
                          "  iznosd ,"+        
                          "  dev ,"+        
                          "  opis ,"+        
                          "  ozk ,"+        
                          "  ozp ,"+        
                          "  ozv ,"+        
                          "  vrsta   "+        
                          " )  values ( ?,?,?,?,?,?,?,?,?,?, "+  
                          "         ?,?,?,?,?,?,? )" );
             String novi_datum ;      
        try 
            {
            String ddd = w_datum.getText();
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            novi_datum = dyear+"-"+dmonth+"-"+dday;
            }
        catch (Exception sqlf)
            {
              System.out.println(sqlf);
              return false;
            }
		stmtins.setInt    (1,Integer.parseInt(p_poduzece));
		stmtins.setInt    (2,Integer.parseInt(p_godina));
		stmtins.setInt    (3,Integer.parseInt(p_trgovina));
		stmtins.setLong   (4,w_prelazni_konto);
		stmtins.setInt    (5,Integer.parseInt(w_si.getText().trim()));
                stmtins.setInt    (6,w_temelj_tec);
                // The tprelk row always uses bst 99999, a fixed value separate from the 1, 2, ...
                // sequence of the tkupci rows.
                stmtins.setInt    (7,99999);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		stmtins.setDate   (8,java.sql.Date.valueOf(novi_datum));
                // The reverse of the choice in ins_tkupci: ozk 2 gives oznaka 1 here, so the
                // tprelk row sits on the opposite side.
                if (Fun.myGetInt(rsk,"ozk") == 2) stmtins.setInt(9,1); else stmtins.setInt(9,2);
		// The total is rounded to two decimals; for example, booked amounts of 0.50, 0.25 and
		// -0.10 give 0.65.
		stmtins.setDouble (10,Fun.round(prelazni_iznos,2));
		stmtins.setDouble (11,0.0);
		stmtins.setInt    (12,prelazni_dev);
		Fun.safeSetString  (stmtins,13,"te\u010dajne razlike",250);
		stmtins.setInt    (14,Fun.myGetInt(rsk,"ozk"));
		stmtins.setInt    (15,Fun.myGetInt(rsk,"ozp"));
		stmtins.setInt    (16,Fun.myGetInt(rsk,"ozv"));
		Fun.safeSetString  (stmtins,17,Fun.myGetString(rsk,"vrsta"),1);
Fun.MyDebug(stmtins.toString());
		stmtins.executeUpdate();
        stmt_read.close();
        rsk.close();
        // The totals are cleared after a successful insert so the next run starts from zero.
        prelazni_dev = 0;prelazni_iznos = 0.0;                
        return true;
	}
		catch( Exception sqle) 
		     {
			sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
                        return false;            
	             }
    }

// message text with the grammatical form matching the item count
private String Padez(int sta)
    {
        // With mod = sta % 10: 3 gives "Zatvorene 3 stavke.", 13 falls outside the 2-4 branch
        // because of the 12-14 exclusion and gives "Zatvoreno 13 stavaka.", 21 gives "Zatvorena 21
        // stavka.", 11 gives "Zatvoreno 11 stavaka.", and 0 gives "Zatvoreno 0 stavaka.".
        String res = "";
        int mod = sta % 10;
        if ((mod == 2 || mod == 3 || mod == 4)
          && (!(sta >= 12 && sta <= 14))) 
            res = "Zatvorene "+sta+" stavke.";
              else
        if ((mod == 1) && (sta!=11)) 
            res = "Zatvorena "+sta+" stavka.";
              else
                  res = "Zatvoreno "+sta+" stavaka.";
        return res;
        }

/**
 * Required by the ActionListener interface; the buttons use their own anonymous listeners.
 */
public void actionPerformed(ActionEvent e)  {}

	/**
	 * Closes the shared connection; an SQLException is only printed.
	 */
	public void close()
	{
		try
                        {
                              con.close();
                        } 
                catch( SQLException e )
                          {
			   	e.printStackTrace();
                          }
	}
        
/**
 * Passes the command-line arguments straight to the constructor, which needs seven of them and
 * already makes the frame visible.
 */
public static void main (String[] args) 
       {
        Sk05p03 m = new Sk05p03 (args);	   
        m.show();		
       }
}
