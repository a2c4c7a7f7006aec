/*
 * Builds a Swing form that gathers a date range, a worker code range and a partner code range.
 * When the print button is clicked, it turns them into an SQL filter fragment and a parameter
 * array and hands both to Od10p06_13.main. The constructor reads seven session values from args,
 * loads settings through IniXml, builds and lays out the fields, and wires three buttons. The
 * print handler reads the field text at click time and checks each part through brojcano. It uses
 * ddd, dday, dmonth, dyear and novi_datum as shared scratch storage for each date it splits.
 */
package hr.obradex.od.od10p06;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od10p06_12 extends MyJFrame {

  /**
   * Base name of the help PDF; the help button prefixes helpDirectory and a slash and appends
   * .pdf.
   */
  String              w_prghelp      = "Od10p06_12";                                     // tu upisati naziv 
  String              helpDirectory  = "";
  String              databaseDirectory = "";
  String              sNameOfPdf     = "";
  String              acrobatpath    = "";

  String              pdfDirectory   = "";

  String              dbDriver       = "";
  String              dbUrl          = "";
  String              dbUser         = "";
  String              dbPassword     = "";
  String              dateFormat     = "";

  JFrame              frame;
  /**
   * These six values come from args[0] to args[5] and are copied into par[0] to par[5] for both
   * the authorization check and the report call.
   */
  String              p_poduzece     = "0";                  // org. jedinica
  String              p_nivo         = "0";
  String              p_skladiste    = "0";
  String              p_trgovina     = "0";
  String              p_godina       = "0";
  String              p_status       = "0";
  String              p_operater     = "";

  /**
   * Public scratch fields overwritten by every date split in the print handler: ddd holds the raw
   * text, dday/dmonth/dyear the validated parts, novi_datum the yyyy-MM-dd form.
   */
  public String       ddd;
  public String       dday;
  public String       dmonth;
  public String       dyear;
  public String       novi_datum;

  JLabel              poruka;

  /**
   * Each combo is built around the matching text field below and the company value p_poduzece.
   */
  Tradniko_Combo   Codsifrad;
  Tradniko_Combo   Cdosifrad;
  
  public Tpartner_Combo   Codsifpart;
  public Tpartner_Combo   Cdosifpart;
  
  /**
   * Date fields parse with dateFormat; the four code fields use the DecimalFormat patterns created
   * in the constructor.
   */
  JFormattedTextField w_oddatum;
  JFormattedTextField w_dodatum;
  JFormattedTextField w_odsifrad;
  JFormattedTextField w_dosifrad;
  JFormattedTextField w_odsifpart;
  JFormattedTextField w_dosifpart;
 
  
  
  



  /**
   * args must hold at least seven entries, since indexes 0 to 6 are read with no length check;
   * fewer throw ArrayIndexOutOfBoundsException before any window is built.
   */
  public Od10p06_12(final String[] args) {
	  
    super.setTitle("Rekapitulacija partner - vrsta sati za period ");
    frame = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

   // A settings load failure is only printed; the reads below still run against IniXml.opcije with
   // their defaults.
   try {	
       IniXml.IniXml();
   }   catch(Exception ep) {
       ep.printStackTrace(); 		
   }

       helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
       databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");
       acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");

       dbDriver         = IniXml.opcije.get("dbDriver",         "N/A");
       dbUrl            = IniXml.opcije.get("dbUrl",            "N/A");
       dbUser           = IniXml.opcije.get("dbUser",           "N/A");
       dbPassword       = IniXml.opcije.get("dbPassword",       "N/A");

       // The print handler splits date text at fixed positions (0-1, 3-4, 6 onward), which fits
       // the default dd/MM/yyyy; a format with other positions makes brojcano throw and the date
       // parts are dropped.
       dateFormat       = IniXml.opcije.get("dateFormat",       "dd/MM/yyyy");

     
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
  

    // Neither pattern has a grouping separator, so a formatted value such as 9999 shows as plain
    // digits that brojcano accepts.
    DecimalFormat f_sifrad  = new DecimalFormat("###0");

    DecimalFormat  f_sifpart   = new DecimalFormat("#####0");

    
    w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_oddatum.setValue(new Date());
    w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dodatum.setValue(new Date());
    w_odsifrad = new JFormattedTextField(f_sifrad);
    w_dosifrad = new JFormattedTextField(f_sifrad);
    w_odsifpart = new JFormattedTextField(f_sifpart);
    w_dosifpart = new JFormattedTextField(f_sifpart);
    
    Codsifrad =  new Tradniko_Combo(w_odsifrad, 15, p_poduzece);
    Cdosifrad =  new Tradniko_Combo(w_dosifrad,15, p_poduzece);
    
    Codsifpart =  new Tpartner_Combo(w_odsifpart,15, p_poduzece);
    Cdosifpart =  new Tpartner_Combo(w_dosifpart,15, p_poduzece);
    
    // Defaults span the widest ranges: workers 0 to 9999, partners 0 to 999999, while both date
    // fields default to the current day.
    w_odsifrad.setValue(new Integer(0));
    w_dosifrad.setValue(new Integer(9999));
    
    w_odsifpart.setValue(new Integer(0));
    w_dosifpart.setValue(new Integer(999999));
    
   

    JLabel l_odsifrad  = new JLabel(Fun.Convert("Od radnika")); 
    JLabel l_dosifrad  = new JLabel(Fun.Convert("Do radnika")); 
    
    JLabel l_odsifpart  = new JLabel(Fun.Convert("Od partnera")); 
    JLabel l_dosifpart  = new JLabel(Fun.Convert("Do partnera")); 
    
    JLabel l_oddatum  = new JLabel(Fun.Convert("Od datuma")); 
    JLabel l_dodatum  = new JLabel(Fun.Convert("Do datuma")); 
    

    w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
    w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
    w_odsifrad.setToolTipText(Fun.Convert("Od {ifre radnika"));
    w_dosifrad.setToolTipText(Fun.Convert("Do {ifre radnika"));

    w_odsifpart.setToolTipText(Fun.Convert("Od partnera"));
    w_dosifpart.setToolTipText(Fun.Convert("Do partnera"));  
    
   
    w_oddatum.setColumns(6);
    w_dodatum.setColumns(6);
    w_odsifrad.setColumns(4);
    w_dosifrad.setColumns(4);

    w_odsifpart.setColumns(5);
    w_dosifpart.setColumns(5);
    
    // Status line above the buttons; its text of spaces gives the label its size before any
    // message is set.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(00, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

   

    JButton wstampa = new JButton(Fun.Convert("\u0160tampa")); 
    JButton wizlaz = new JButton(Fun.Convert("Izlaz")); 

    JButton whelp = new JButton(Fun.Convert("Pomo\u0107")); 
    whelp.setMnemonic(KeyEvent.VK_H);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_P);

    JPanel textControlsPane = new JPanel();

   
    // Each constraint ties an edge of a named component to the form or to another component's edge
    // plus an offset, and the names must match the keys in the add calls below. Rows stack 15
    // pixels under the previous label, Izlaz is centred 8 pixels above the bottom, the other
    // buttons sit 4 pixels to either side, and the status panel sits 4 pixels above.
    final String[] constraints = {
        "l_oddatum.top=form.top+20",
        "l_oddatum.left=form.left+20", 
        "w_oddatum.top=l_oddatum.top",
        "w_oddatum.left=l_oddatum.right+30", 
        
        "l_dodatum.top=l_oddatum.bottom+15",
        "l_dodatum.left=form.left+20", 
        "w_dodatum.top=l_dodatum.top",
        "w_dodatum.left=w_oddatum.left", 
        
        "l_odsifrad.top=l_dodatum.bottom+15",
        "l_odsifrad.left=form.left+20", 
        "w_odsifrad.top=l_odsifrad.top",
        "w_odsifrad.left=w_oddatum.left",        
        "Codsifrad.top=l_odsifrad.top", 
        "Codsifrad.left=w_oddatum.right+20",
        
        "l_dosifrad.top=l_odsifrad.bottom+15",
        "l_dosifrad.left=form.left+20", 
        "w_dosifrad.top=l_dosifrad.top",
        "w_dosifrad.left=w_dodatum.left",        
        "Cdosifrad.top=l_dosifrad.top", 
        "Cdosifrad.left=w_oddatum.right+20",
        
        "l_odsifpart.top=l_dosifrad.bottom+15",
        "l_odsifpart.left=form.left+20", 
        "w_odsifpart.top=l_odsifpart.top",
        "w_odsifpart.left=w_oddatum.left",        
        "Codsifpart.top=l_odsifpart.top", 
        "Codsifpart.left=w_oddatum.right+20",
        
        "l_dosifpart.top=l_odsifpart.bottom+15",
        "l_dosifpart.left=form.left+20", 
        "w_dosifpart.top=l_dosifpart.top",
        "w_dosifpart.left=w_oddatum.left", 
        "Cdosifpart.top=l_dosifpart.top", 
        "Cdosifpart.left=w_oddatum.right+20",
        
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        
        
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",

        "wstampa.bottom=wizlaz.bottom", 
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"

       
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

   
    
    
    // These string keys are the names the constraint strings refer to.
    textControlsPane.add("l_oddatum", l_oddatum);
    textControlsPane.add("w_oddatum", w_oddatum);
    
    textControlsPane.add("l_dodatum", l_dodatum);
    textControlsPane.add("w_dodatum", w_dodatum);

    textControlsPane.add("l_odsifrad", l_odsifrad);
    textControlsPane.add("w_odsifrad", w_odsifrad);
    textControlsPane.add("Codsifrad", Codsifrad);
    
    textControlsPane.add("l_dosifrad", l_dosifrad);
    textControlsPane.add("w_dosifrad", w_dosifrad);
    textControlsPane.add("Cdosifrad", Cdosifrad);
    
    textControlsPane.add("l_odsifpart", l_odsifpart);
    textControlsPane.add("w_odsifpart", w_odsifpart);
    textControlsPane.add("Codsifpart", Codsifpart);
    
    textControlsPane.add("l_dosifpart", l_dosifpart);
    textControlsPane.add("w_dosifpart", w_dosifpart);
    textControlsPane.add("Cdosifpart", Cdosifpart);
    
    
   
   
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    

    // Click-time handler: builds the filter, checks authorization, fills par and runs the report
    // program, all from the current field text.
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        try {
          String filter = "";
          
          // The date clause needs both dates; if either split fails, the catch empties filter so
          // no date condition is sent.
          try {
        	 ddd = w_oddatum.getText();
       		 // For text in dd/MM/yyyy form, characters 0-1 give the day, 3-4 the month and 6
       		 // onward the year, rearranged into yyyy-MM-dd for the SQL literal.
       		 dday=brojcano(ddd.substring(0,2)); 	  
	         dmonth=brojcano(ddd.substring(3,5)); 
	         dyear =brojcano(ddd.substring(6));
	         novi_datum = (dyear + "-" + dmonth + "-"  + dday);
                  
	              // Opens the between clause with the quoted start date; the append below closes
	              // it with and plus the quoted end date.
	              filter = filter + " and t1.datum between "   + "'" +  novi_datum +"'" + " ";
	              
	              	 ddd = w_dodatum.getText();
              		 dday=brojcano(ddd.substring(0,2)); 	  
        	         dmonth=brojcano(ddd.substring(3,5)); 
        	         dyear =brojcano(ddd.substring(6));
        	         novi_datum = (dyear + "-" + dmonth + "-"  + dday);
                         
        	              filter = filter + " and " + "'" +  novi_datum +"'" + " ";
          
              
          }   
          catch(Exception sqlf) {
        
        	  filter = "";
        	
          }
          
          
            
           // These appends are outside the inner try, so a code field with anything but plain
           // digits throws from brojcano to the outer catch and nothing runs. With defaults they
           // add " and t1.sifrad between 0  and  9999 " and the same shape for t1.sifpart with 0
           // and 999999.
           filter = filter + " and t1.sifrad between " + brojcano(w_odsifrad.getText().trim()) + " ";
           filter = filter + " and  " + brojcano(w_dosifrad.getText().trim()) + " ";
           
           filter = filter + " and t1.sifpart between " + brojcano(w_odsifpart.getText().trim()) + " ";
           filter = filter + " and  " + brojcano(w_dosifpart.getText().trim()) + " ";
           

           
           
          
          // Eighteen slots; indexes 15 to 17 are never set here and stay empty strings.
          String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          // Slot 6 carries a program name only for the authorization call; once that returns true,
          // it is replaced with the operator.
          par[6] = "Od10p06_11";
          if (Autorizacija.Autorizacija(par) == true) {
         try {
          par[6] = p_operater;
          
         	 // The dates are split again, this time into dd-MM-yyyy for par[7] and par[8]; on a
         	 // failure the catch empties filter and any date slot not yet reached stays empty.
         	 try {
				ddd = w_oddatum.getText();
         	 dday=brojcano(ddd.substring(0,2)); 
         	 dmonth=brojcano(ddd.substring(3,5)); 
         	 dyear =brojcano(ddd.substring(6));
	         
         	 novi_datum = (dyear + "-" + dmonth + "-"  + dday);
         	         	 
         	 par[7] =  dday + "-"  +  dmonth + "-" + dyear;  // dana
         	 
 				ddd = w_dodatum.getText();
          	 dday=brojcano(ddd.substring(0,2)); 
          	 dmonth=brojcano(ddd.substring(3,5)); 
          	 dyear =brojcano(ddd.substring(6));
 	         
          	 novi_datum = (dyear + "-" + dmonth + "-"  + dday);
          	         	 
          	 par[8] =  dday + "-"  +  dmonth + "-" + dyear;  // dana
         	 
             
         } 
         catch(Exception sqlf) {
        
         	  filter = "";
         	
           }
          
          
          
          			 // Slots 9 to 12 get the validated range bounds as digit strings, 13 the
          			 // assembled filter and 14 an empty string.
          			 par[9] = brojcano(w_odsifrad.getText().trim());
          			 par[10] = brojcano(w_dosifrad.getText().trim());
          			 par[11] = brojcano(w_odsifpart.getText().trim());
          			 par[12] = brojcano(w_dosifpart.getText().trim());
          			 
          			 par[13] = filter;
          			 par[14] = "";
        	 
        	 
        	  // The report program is started through its main with the full par array; any
        	  // exception it throws is printed by the catch below.
        	  Od10p06_13 myprg = new Od10p06_13();
              myprg.main(par);

             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
        else Fun.Greska(null);
          // Runs after both the authorized and the refused paths, leaving a single space in the
          // status label.
          poruka.setText(Fun.Convert(" "));

        }
        catch(Exception ex) {
        	ex.printStackTrace();
        }

      }
    });

    // Hides and disposes only this window.
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent event) {
        // With helpDirectory set to d, the path is d/Od10p06_12.pdf, passed as the only element to
        // Fun.run.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    this.setContentPane(textControlsPane);
    this.setSize(540, 310);
    Fun.center(this);
    this.setVisible(true);
  }

  
  
  
  /**
   * Returns a 13-slot array with the seven session values in slots 0 to 6 and empty strings in 7
   * to 12.
   */
  public String[] GetParams() throws Exception {    
	  String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "" }; 	  
	  par[0] = p_poduzece;
	  par[1] = p_nivo;
	  par[2] = p_skladiste;
	  par[3] = p_trgovina;
	  par[4] = p_godina;
	  par[5] = p_status;
	  par[6] = p_operater;
	 	       
     return (par);
  }



  /**
   * Returns s unchanged when it is an optional minus followed by one or more digits, so "0042" and
   * "-7" pass. An empty string, " 5", "1.0" or null throws NumberFormatException carrying s.
   */
  private static String brojcano(String s) {
    if (s == null || !s.matches("-?\\d+")) {
      throw new NumberFormatException(s);
    }
    return s;
  }

  /**
   * The constructor already makes the frame visible, so the call here repeats it.
   */
  public static void main(final String[] args) {
    Od10p06_12 m = new Od10p06_12(args);
    m.setVisible(true);
  }
}
