/*
 * Builds a Swing form that collects filter parameters for a cumulative per-customer retail report
 * and hands them to Mp41p07_20. The constructor reads settings through IniXml, opens a JDBC
 * connection, and creates formatted input fields with defaults and paired lookup combos, laid out
 * on a GridBagLayout grid. The print button packs the seven launch arguments and the current field
 * texts into a 20-slot array passed to Mp41p07_20.main, and the help button passes a PDF path to
 * Fun.run. main builds one instance and then calls main_1, which builds, sizes, centres and shows
 * a second frame from the same arguments.
 */
package hr.obradex.mpvp.mp41p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp41p07_2 extends MyJFrame implements ActionListener {
   // Initialization ini file
   public String w_prghelp="Mp41p07_2";
   public String helpDirectory="";
   public String databaseDirectory="";
   public String sNameOfPdf="";
   public String acrobatpath="";
   public String pdfDirectory="";
   public String dbDriver="";
   public String dbUrl="";
   public String dbUser="";
   public String dbPassword="";
   public Connection con;
   /**
    * Still at its initial value when sNameOfPdf is computed in the constructor, so that path is
    * fixed at construction and later changes here do not alter it.
    */
   public String naziv_cjenika = "";
   public String dateFormat="dd/MM/yyyy";
   
   // Text fields parameters
   public JFrame frame;
   /**
    * Launch context copied from args[0]..args[6] by the constructor and main_1; the "0" defaults
    * are always replaced before use.
    */
   public String p_poduzece="0";
   public String p_nivo="0";
   public String p_skladiste ="0";
   public String p_trgovina="0";
   public String p_godina="0";
   public String p_status="0";
   public String p_operater="";
   public String w_filter="";

   /**
    * Red, centred status line on the last grid row; the print handler resets it after starting the
    * report.
    */
   protected JLabel poruka;
   public String werrmsg = " ";

   public JFormattedTextField w_sifpart;
   public JFormattedTextField w_sifsklaod;
   public JFormattedTextField w_sifsklado;
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   public JFormattedTextField w_sifartod;
   public JFormattedTextField w_sifartdo;
   public JFormattedTextField w_sifrogrod;
   public JFormattedTextField w_sifrogrdo;
   public JFormattedTextField w_sifpromod;
   public JFormattedTextField w_sifpromdo;
   public TvrpromVpi_Combo Csifpromod;
   public TvrpromVpi_Combo Csifpromdo;
   public Tpartner_Combo Csifpart;
   public static JComponent p_artikal;
   public JCheckBox b_donos;
   
   public Mp41p07_2(String[] args) {
      // args must hold at least seven elements, and args[0] and args[2] must parse as integers
      // (the store defaults and group combos call Integer.parseInt), otherwise the constructor
      // throws before any UI exists.
      super.setTitle("Kumulativ za kupca MP zbirni");
    	  // Initialize parameters from args
	      p_poduzece=args[0];
	      p_nivo=args[1];
	      p_skladiste=args[2];
	      p_trgovina=args[3];
	      p_godina=args[4];
	      p_status=args[5];
	      p_operater=args[6];
   	  
		  	try {
		   	  // A failure here is only printed; the lookups below still run, so settings fall back
		   	  // to their defaults.
		   	  IniXml.IniXml();
		   	  
			} catch (Exception ep) {
			   ep.printStackTrace();
			}
		   	  // Each setting falls back to "N/A" when absent, except dateFormat, which keeps the
		   	  // dd/MM/yyyy pattern used by both date fields.
		   	  helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		   	  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		   	  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		   	  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		   	  dbDriver=IniXml.opcije.get("dbDriver","N/A");
		   	  dbUrl=IniXml.opcije.get("dbUrl","N/A");
		   	  dbUser=IniXml.opcije.get("dbUser","N/A");
		   	  dbPassword=IniXml.opcije.get("dbPassword","N/A");
		      dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		   	 		
              sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";       
            
              try
              { String databaseDriverName= dbDriver;
                // Loads the configured driver class before DriverManager is asked for a
                // connection; any failure is printed and leaves con unset, so the form still
                // opens.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
              }
              catch(Exception sqle)
              {
                  sqle.printStackTrace(); 
                  System.out.println(sqle.getMessage());
              } 

              
	      // Formatted textfields
	      DecimalFormat f_sifpart = new DecimalFormat("#####0");
	      // Patterns set the width shown for each code: store and group codes up to four digits,
	      // articles up to nine, partners up to six.
	      DecimalFormat f_sifskla = new DecimalFormat("###0");
	      DecimalFormat f_sifart = new DecimalFormat("########0");
	      DecimalFormat f_sifrogr = new DecimalFormat("###0");
	      w_sifpart = new JFormattedTextField(f_sifpart);
	      w_sifsklaod = new JFormattedTextField(f_sifskla);
	      w_sifsklado = new JFormattedTextField(f_sifskla);
	      w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));;
	      w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));;
	      w_sifartod = new JFormattedTextField(f_sifart);
	      w_sifartdo = new JFormattedTextField(f_sifart);
	      w_sifrogrod = new JFormattedTextField(f_sifrogr);
	      w_sifrogrdo = new JFormattedTextField(f_sifrogr);
	      // Default values
	      w_sifpart.setValue(new Integer(0)); 
	      // Both store bounds default to the launch store code, so the initial range covers that
	      // one store.
	      w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste))); 
	      w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste))); 
	      w_sifartod.setValue(new Integer(0)); 
	      // 999999999 is the largest nine-digit value the article pattern shows and still fits in
	      // an Integer, so 0..999999999 spans every article code the field can display.
	      w_sifartdo.setValue(new Integer(999999999));
	      w_sifrogrod.setValue(new Integer(0)); 
	      w_sifrogrdo.setValue(new Integer(9999));
	      w_datumod.setValue(new Date());
	      w_datumdo.setValue(new Date());
	      w_datumdo.setValue(new Date());
			// Moves the start date to the first of January of the year in the end date, keeping
			// the current time of day; for example, any day in March becomes day 1 of January of
			// the same year, so the default period is year-to-date.
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime((Date) w_datumdo.getValue());		   
	      dod.set(Calendar.DAY_OF_MONTH,1);
	      dod.set(Calendar.MONTH,Calendar.JANUARY);
		   Date odset = new Date();
		   odset.setTime(dod.getTimeInMillis());
		   w_datumod.setValue(odset);
	      // Each combo receives the text field it pairs with and the company code from args[0];
	      // the group combos need it as an int, the others as a string.
	      Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
	      TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod,25,p_poduzece);
	      TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo,25,p_poduzece);
	      Trobgrup_Combo Csifrogrod = new Trobgrup_Combo(w_sifrogrod,15,Integer.parseInt(args[0]));
	      Trobgrup_Combo Csifrogrdo = new Trobgrup_Combo(w_sifrogrdo,15,Integer.parseInt(args[0]));
	      b_donos = new JCheckBox();
	      JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		   b_donosLabel.setLabelFor(b_donos);
		   b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
		   // Unchecked by default, so par[16] is "0" unless the user ticks the owner option.
		   b_donos.setSelected(false);
	      
	      
	      JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
	      JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
	      JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do "));
	      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	      JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
	      JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
	      JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do "));
	      JLabel w_sifrogrodLabel = new JLabel(Fun.Convert("Od grupa "));
	      JLabel w_sifrogrdoLabel = new JLabel(Fun.Convert("Do "));
	      w_sifpartLabel.setLabelFor(w_sifpart);
	      w_sifsklaodLabel.setLabelFor(w_sifsklaod);
	      w_sifskladoLabel.setLabelFor(w_sifsklado);
	      w_datumodLabel.setLabelFor(w_datumod);
	      w_datumdoLabel.setLabelFor(w_datumdo);
	      w_sifpart.setToolTipText(Fun.Convert("Šifra kupca - 0 za sve kupce "));
	      w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
	      w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
	      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	      w_sifartod.setToolTipText(Fun.Convert("Od kojeg artikla listati"));
	      w_sifartdo.setToolTipText(Fun.Convert("Do kojeg artikla listati"));
	      w_sifrogrod.setToolTipText(Fun.Convert("Od koje robne grupe listati"));
	      w_sifrogrdo.setToolTipText(Fun.Convert("Do koje robne grupe listati"));

	      w_sifpart.setColumns(4);
	      w_sifsklaod.setColumns(3);
	      w_sifsklado.setColumns(3);
	      w_datumod.setColumns(6);
	      w_datumdo.setColumns(6);
	      w_sifartod.setColumns(5);
	      w_sifartdo.setColumns(5);
	      w_sifrogrod.setColumns(3);
	      w_sifrogrdo.setColumns(3);
	      
	      // vrste promjena
	      DecimalFormat f_sifprom = new DecimalFormat("###0");
	      w_sifpromod = new JFormattedTextField(f_sifprom);
	      w_sifpromod.setValue(new Integer(0));
	      JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
	      w_sifpromod.setColumns(3);
	      // Change-type bounds default to 0..9999, the full range of the four-digit pattern above.
	      Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
	      w_sifpromdo = new JFormattedTextField(f_sifprom);
	      w_sifpromdo.setValue(new Integer(9999));
	      JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
	      w_sifpromdo.setColumns(3);
	      Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);
	      
	      // status message label

	      poruka = new JLabel("                                       ");
	      poruka.setHorizontalAlignment(SwingConstants.CENTER);
	      poruka.setForeground(Color.red);
	      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	      JPanel textControlsPane = new JPanel();
	      GridBagLayout gridbag = new GridBagLayout();
	      // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
	      // copy, so later edits to c leave already-added components unchanged.
	      GridBagConstraints c = new GridBagConstraints();

	      textControlsPane.setLayout(gridbag);

	      c.anchor = GridBagConstraints.WEST;
	      c.fill = GridBagConstraints.NONE;
	      c.weightx = 0.0;
	      c.weighty = 0.0;
	      Insets insOld = c.insets;
	      // Top inset 3 and left inset 5 per cell, keeping the default bottom and right insets.
	      c.insets = new Insets(3,5,insOld.bottom,insOld.right);       	      

	      c.gridx = 0;
	      // Row 0 holds the customer code, its field and its combo; rows 1, 2 and 12 get no
	      // components, and GridBagLayout gives empty rows no height.
	      c.gridy = 0;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpartLabel, c);
	      textControlsPane.add(w_sifpartLabel);

	      c.gridx = 1;
	      c.gridy = 0;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpart, c);
	      textControlsPane.add(w_sifpart);

	      c.gridx = 2;
	      c.gridy = 0;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifpart, c);
	      textControlsPane.add(Csifpart);

	      c.gridx = 0;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_datumodLabel, c);
	      textControlsPane.add(w_datumodLabel);

	      c.gridx = 1;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_datumod, c);
	      textControlsPane.add(w_datumod);

	      c.gridx = 0;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_datumdoLabel, c);
	      textControlsPane.add(w_datumdoLabel);

	      c.gridx = 1;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_datumdo, c);
	      textControlsPane.add(w_datumdo);

	      c.gridx = 0;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifartodLabel, c);
	      textControlsPane.add(w_sifartodLabel);

	      c.gridx = 1;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifartod, c);
	      textControlsPane.add(w_sifartod);

	      c.gridx = 2;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifartod, c);
	      textControlsPane.add(Csifartod);

	      c.gridx = 0;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifartdoLabel, c);
	      textControlsPane.add(w_sifartdoLabel);

	      c.gridx = 1;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifartdo, c);
	      textControlsPane.add(w_sifartdo);

	      c.gridx = 2;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifartdo, c);
	      textControlsPane.add(Csifartdo);

	      c.gridx = 0;
	      c.gridy = 7;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifrogrodLabel, c);
	      textControlsPane.add(w_sifrogrodLabel);

	      c.gridx = 1;
	      c.gridy = 7;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifrogrod, c);
	      textControlsPane.add(w_sifrogrod);

	      c.gridx = 2;
	      c.gridy = 7;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifrogrod, c);
	      textControlsPane.add(Csifrogrod);

	      c.gridx = 0;
	      c.gridy = 8;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifrogrdoLabel, c);
	      textControlsPane.add(w_sifrogrdoLabel);

	      c.gridx = 1;
	      c.gridy = 8;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifrogrdo, c);
	      textControlsPane.add(w_sifrogrdo);

	      c.gridx = 2;
	      c.gridy = 8;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifrogrdo, c);
	      textControlsPane.add(Csifrogrdo);

	      c.gridx = 0;
	      c.gridy = 9;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(b_donosLabel, c);
	      textControlsPane.add(b_donosLabel);

	      c.gridx = 1;
	      c.gridy = 9;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(b_donos, c);
	      textControlsPane.add(b_donos);
	      
	      // promene
	      
	      c.gridx = 0;
	      // Rows 10 and 11 hold the change-type range, with a combo in column 2 like the article
	      // and group rows.
	      c.gridy = 10;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpromodLabel, c);
	      textControlsPane.add(w_sifpromodLabel);

	      c.gridx = 1;
	      c.gridy = 10;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpromod, c);
	      textControlsPane.add(w_sifpromod);

	      c.gridx = 2;
	      c.gridy = 10;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifpromod, c);
	      textControlsPane.add(Csifpromod);
	      
	      c.gridx = 0;
	      c.gridy = 11;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpromdoLabel, c);
	      textControlsPane.add(w_sifpromdoLabel);

	      c.gridx = 1;
	      c.gridy = 11;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpromdo, c);
	      textControlsPane.add(w_sifpromdo);

	      c.gridx = 2;
	      c.gridy = 11;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifpromdo, c);
	      textControlsPane.add(Csifpromdo);
 
	      // The status label spans the rest of its row and is centred, unlike the west-anchored
	      // cells above it.
	      c.gridwidth = GridBagConstraints.REMAINDER; //last component in a row
        c.anchor = GridBagConstraints.CENTER;
	      c.gridx = 0;
    	  c.gridy = 13;
	      gridbag.setConstraints(poruka, c);
	      textControlsPane.add(poruka);

	      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));      

		    
	      JPanel leftPane = new JPanel();
	      // The grid panel sits inside a vertical box, which is stacked above the button row in
	      // the content pane.
	      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	      leftPane.setLayout(leftBox);
	      leftPane.add(textControlsPane);

	      JPanel p = new JPanel();
	      JButton wcancel = new JButton(Fun.Convert("Clear"));
	      JButton whelp = new JButton(Fun.Convert("Pomoć"));
	      JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
	      whelp.setMnemonic(KeyEvent.VK_H);
	      wstampa1.setMnemonic(KeyEvent.VK_P);
	      wstampa1.addActionListener(new ActionListener(){ 
					public void actionPerformed(ActionEvent e){ 
					   // Twenty slots, all starting empty; slot 17 is never filled, so Mp41p07_20
					   // receives an empty string there.
					   String[] par={"","","","","","","","","","","","","","","","","","","",""};
					   par[0]=p_poduzece;
					   par[1]=p_nivo;
					   par[2]=p_skladiste;
					   par[3]=p_trgovina;
					   par[4]=p_godina;
					   par[5]=p_status;
					   // Holds the program name only briefly; the try block overwrites slot 6 with
					   // the operator code.
					   par[6]="Mp41p07_2";	            			
	            			
						try {
						      par[6]=p_operater;
						      // getText returns the text currently shown, so a value typed but not
						      // yet committed is passed as typed, and dates arrive in the
						      // configured dateFormat pattern.
						      par[7]=w_sifpart.getText();
						      // Slots 8 and 9 both take the launch p_trgovina value; the store
						      // range fields do not feed the report.
						      par[8]=p_trgovina;
						      par[9]=p_trgovina;
						      par[10]=w_datumod.getText();
						      par[11]=w_datumdo.getText();
						      par[12]=w_sifartod.getText();
						      par[13]=w_sifartdo.getText();
						      par[14]=w_sifrogrod.getText();
						      par[15]=w_sifrogrdo.getText();
						      // The owner checkbox is sent as "1" when ticked and "0" otherwise.
						      if (b_donos.isSelected()) {
						    	  par[16]="1";
						    	  }
						      else
						    	  par[16]="0";
						      par[18]=w_sifpromod.getText();
						      par[19]=w_sifpromdo.getText();
						  		  // Any exception from building or running the report is printed
						  		  // only, and the form stays open.
						  		  Mp41p07_20 myprg = new Mp41p07_20();
						  		  myprg.main(par);
								    poruka.setForeground(Color.red);
						         // Resets the status line once the report call has returned.
						         poruka.setText(Fun.Convert("   "));
						} catch (Exception ep) {
						   ep.printStackTrace();
						}
				   } 
	        	 } ); 
	      

	      wcancel.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	        	 
	         }
	      });
	      whelp.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent event) {
	           // For example, a helpDirectory of "help" gives "help/Mp41p07_2.pdf"; if the setting
	           // was missing, the path starts with "N/A".
	           String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	  		   try 
			   {

	  			Fun.run(ppp);
		        
			   
			    } catch (Exception e) {
		    	 e.printStackTrace();
		       }
	         }
	      });
	      
	      
	      p.add(wstampa1);
	      p.add(whelp);
	      // The layout is set after the buttons are added, so the box arranges the print and help
	      // buttons side by side.
	      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	      p.setLayout(leftBox1);

	      JPanel contentPane = new JPanel();
	      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	      contentPane.setLayout(box);
	      contentPane.add(leftPane);
	      contentPane.add(p);
	      // Final layout: the parameter grid on top and the button row below it.
	      setContentPane(contentPane);
   }
    
   /**
    * Required by ActionListener; each button handles its clicks through its own anonymous listener
    * instead.
    */
   public void actionPerformed(ActionEvent e) {}
   
   /**
    * Copies the launch arguments into this instance, then builds a separate frame whose
    * constructor reads settings and opens its own connection again.
    */
   public void main_1(String[] args) 
   {
	   	  p_poduzece=args[0];
	      p_nivo=args[1];
	      p_skladiste=args[2];
	      p_trgovina=args[3];
	      p_godina=args[4];
	      p_status=args[5];
	      p_operater=args[6];
	      frame = new Mp41p07_2(args);
	      // Closing the shown frame closes con of the instance main_1 ran on; an error while
	      // closing is printed only.
	      frame.addWindowListener(new WindowAdapter() {
	    	  
			public void windowClosing(WindowEvent e) {
				
			try
		    {
		        con.close();
		    }
		    catch(Exception sqle)
		    {
		        sqle.printStackTrace(); 
		        System.out.println(sqle.getMessage());
		    } 
			}
          });

          // Fixed 630 by 450 size, then Fun.center is called before the frame is made visible.
          frame.setSize(630, 450);	      
          Fun.center(frame);
          frame.setVisible(true);
   }
   
   public static void main(String[] args) 
   {
          // m runs the full constructor, including its own connection and UI, but is not shown
          // itself; main_1 creates and displays a separate frame from the same args.
          Mp41p07_2 m=new Mp41p07_2(args);
          m.main_1(args);
   }

}
