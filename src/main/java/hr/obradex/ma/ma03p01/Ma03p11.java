/*
 * A Swing form for a report on stock levels. It reads paths, JDBC settings and a date pattern
 * through IniXml, opens one connection and fills the goods-group and work-unit range fields with
 * the smallest and largest codes for the company. The Print button packs the session values and
 * the entered ranges and flags into a string array and passes it to Ma03p11_1. The connection is
 * shared by NapuniOdDo and the window-closing handler, so it must be opened before NapuniOdDo runs
 * and it is closed only when the window closes. Both the Exit button and the title-bar close reach
 * that handler.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame keeps its settings, session values and input widgets as fields so that the anonymous
 * listeners and NapuniOdDo can read them after the constructor returns.
 */
public class Ma03p11 extends MyJFrame {
	
	 /**
	  * This is the base name of the help document; the help button turns it into helpDirectory +
	  * "/" + "Ma03p11" + ".pdf".
	  */
	 String w_prghelp      = "Ma03p11";
	 /**
	  * These values are filled in the constructor from IniXml.opcije, and most default to "undef"
	  * when the key is absent; only dateFormat, helpDirectory and the four db* values are read
	  * later in this class.
	  */
	 String helpDirectory  = "";
	 String databaseDirectory = "";
	 String sNameOfPdf     = "";
	 String acrobatpath    = "";
	 String pdfDirectory   = "";
	 String dbDriver       = "";
	 String dbUrl          = "";
	 String dbUser         = "";
	 String dbPassword     = "";
	 String dateFormat     = "";
	 /**
	  * The connection is opened in the constructor; it stays null if loading the driver or
	  * connecting fails, and then every later use throws inside a catch block that only prints the
	  * error.
	  */
	 Connection con;
	 /**
	  * This holds the frame itself so the anonymous listeners can use it as the dialog parent and
	  * as the target of the closing event.
	  */
	 Ma03p11 frame;
	 /**
	  * Session context copied from args[0]..args[6] and forwarded unchanged as par[0]..par[6] of
	  * the print request; the "0" defaults are always overwritten, so args needs at least seven
	  * elements.
	  */
	 String p_poduzece     = "0";
         String p_nivo         = "0";
         String p_skladiste    = "0";
         String p_trgovina     = "0";
         String p_godina       = "0";
         String p_status       = "0";
         String p_operater     = "";

       
	 /**
	  * Status line under the form, emptied after each print request.
	  */
	 JLabel poruka;  
	 /**
	  * The two warehouse fields use an integer format, the date field uses the configured date
	  * pattern, and the four range fields are free text filled by NapuniOdDo.
	  */
	 JFormattedTextField w_sifskla;
         JFormattedTextField w_sifsklado;
         JFormattedTextField w_datum;
         JFormattedTextField w_odsifrogr;
         JFormattedTextField w_dosifrogr;
         JFormattedTextField w_odsifradj;
         JFormattedTextField w_dosifradj;

         JCheckBox  b_art0;
         JCheckBox  b_samokol;
         JCheckBox  b_sumaskl;
         JComboBox podsumeCombo;
        
         /**
          * Each combo is built around one of the text fields above, with 15 and the company code,
          * and sits beside its field in the layout.
          */
         M_Tskladis_Combo Csifskla;
         M_Tskladis_Combo Csifsklado;
         M_Trobgrup_Combo Codsifrogr;
         M_Trobgrup_Combo Cdosifrogr;
         M_Tradjed_Combo Codsifradj;
         M_Tradjed_Combo Cdosifradj;

         
	 /**
	  * The steps run in a fixed order: the configuration, then the connection, then the widgets,
	  * then NapuniOdDo, which needs both the connection and the range fields, then the layout and
	  * the listeners, and finally the window is shown.
	  */
	 public Ma03p11(String[] args) {

  	  	super.setTitle ("Stanje zaliha");
           
            frame=this;
            p_poduzece     = args[0];
            p_nivo         = args[1];
            p_skladiste    = args[2];
            p_trgovina     = args[3];
            p_godina       = args[4];
            p_status       = args[5];
            p_operater     = args[6];
            
          try
          {
            // Any error while reading the settings is only printed, so construction carries on and
            // the lookups below fall back to their defaults.
            IniXml.IniXml();
          }
          catch (Exception ep){ep.printStackTrace();}
            
          helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
          databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");               
          pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");               
          acrobatpath = IniXml.opcije.get("acrobatpath", "undef");               
          dbDriver = IniXml.opcije.get("dbDriver", "undef");               
          dbUrl = IniXml.opcije.get("dbUrl", "undef");               
          dbUser = IniXml.opcije.get("dbUser", "undef");               
          dbPassword = IniXml.opcije.get("dbPassword", "undef");          
          // The date field parses and shows dates with this pattern, so the date in par[8] reaches
          // Ma03p11_1 as text in this pattern.
          dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");          

            
            try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by the name from the settings before DriverManager is
			// asked for a connection with the configured URL and credentials.
			Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
            catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			}

            // Closing the window closes the shared connection; a null or already closed connection
            // only prints a stack trace.
            this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try{con.close();}
			    catch (Exception sqle) {sqle.printStackTrace();System.out.println (sqle.getMessage());}
                }
            });


		// "###0" prints whole numbers without grouping separators, e.g. warehouse 1234 shows as
		// "1234", not "1,234"; both warehouse fields share this format instance.
		DecimalFormat f_4 = new DecimalFormat("###0");
                
                w_sifskla    = new JFormattedTextField(f_4);
                w_sifsklado  = new JFormattedTextField(f_4);
                w_datum      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                w_odsifrogr  = new JFormattedTextField();
                w_dosifrogr  = new JFormattedTextField();
                w_odsifradj  = new JFormattedTextField();
                w_dosifradj  = new JFormattedTextField();


                       b_art0               = new JCheckBox();
                       b_samokol            = new JCheckBox();
                       b_sumaskl            = new JCheckBox();
		       // The order of the items matters, because only the selected index is sent
		       // (par[15]): 0 means no subtotal, 1 by goods group, 2 by work unit, 3 by group then
		       // unit, 4 by unit then group.
		       podsumeCombo         = new JComboBox();
                       podsumeCombo.addItem("bez podsume");
                       podsumeCombo.addItem("po robnoj grupi");
                       podsumeCombo.addItem(Fun.trans(p_poduzece,"MA","po radnoj jedinici"));
                       podsumeCombo.addItem(Fun.trans(p_poduzece,"MA","po RG pa onda po RJ"));
                       podsumeCombo.addItem(Fun.trans(p_poduzece,"MA","po RJ pa onda po RG"));
                      
                Csifskla         = new M_Tskladis_Combo(w_sifskla   ,15,p_poduzece);
                Csifsklado       = new M_Tskladis_Combo(w_sifsklado ,15,p_poduzece);
                Codsifrogr       = new M_Trobgrup_Combo(w_odsifrogr ,15,p_poduzece);
                Cdosifrogr       = new M_Trobgrup_Combo(w_dosifrogr ,15,p_poduzece);
                Codsifradj       = new M_Tradjed_Combo(w_odsifradj  ,15,p_poduzece);
                Cdosifradj       = new M_Tradjed_Combo(w_dosifradj  ,15,p_poduzece);

                // Both warehouse bounds start at the session warehouse, so the default range
                // covers one warehouse; a p_skladiste that is not an integer makes new Integer
                // throw and construction stops here.
                w_sifskla.setValue(new Integer(p_skladiste));
                w_sifsklado.setValue(new Integer(p_skladiste));
                // The report date defaults to the current date.
                w_datum.setValue(new Date());

                b_art0.setSelected(false);
                b_samokol.setSelected(false);
                b_sumaskl.setSelected(false);
                podsumeCombo.setSelectedIndex(0);
                
                // This overwrites the four range fields with the company's lowest and highest
                // codes, so by default the whole range is selected.
                NapuniOdDo();
                
	      
                JLabel l_sifskla  = new JLabel("Od skladišta");
                JLabel l_sifsklado= new JLabel("Do skladišta");
                JLabel l_datum    = new JLabel("Stanje na dan");
                JLabel l_odsifrogr= new JLabel("Od robne grupe");
                JLabel l_dosifrogr= new JLabel("do");
                JLabel l_odsifradj= new JLabel(Fun.trans(p_poduzece,"MA","Od radne jedinice"));
                JLabel l_dosifradj= new JLabel("do");
                JLabel l_art0     = new JLabel("Ispisivati artikle sa količinom 0 ?");
                JLabel l_samokol  = new JLabel("Ispisivati samo količine ?");
                JLabel l_sumaskl  = new JLabel("Sumirati artikal po svim skladištima ?");
                JLabel l_podsume  = new JLabel("Podsuma");




                // setLabelFor ties each label to its control for accessibility and keyboard focus.
                l_sifskla.setLabelFor(w_sifskla);
                l_sifsklado.setLabelFor(w_sifsklado);
                l_datum.setLabelFor(w_datum);
                l_odsifrogr.setLabelFor(w_odsifrogr);
                l_dosifrogr.setLabelFor(w_dosifrogr);
                l_odsifradj.setLabelFor(w_odsifradj);
                l_dosifradj.setLabelFor(w_dosifradj);
                l_art0.setLabelFor(b_art0);
                l_samokol.setLabelFor(b_samokol);
                l_sumaskl.setLabelFor(b_sumaskl);
                l_podsume.setLabelFor(podsumeCombo);

                w_sifskla.setToolTipText("Početna šifra skladišta");
                w_sifsklado.setToolTipText("Završna šifra skladišta");
                w_datum.setToolTipText("Stanje na određeni dan");
                w_odsifrogr.setToolTipText("Početna robna grupa");
                w_dosifrogr.setToolTipText("Završna robna grupa");
                w_odsifradj.setToolTipText(Fun.trans(p_poduzece,"MA","Početna radna jedinica"));
                w_dosifradj.setToolTipText(Fun.trans(p_poduzece,"MA","Završna radna jedinica"));
                b_art0.setToolTipText("Da li da se ispisuju stavke sa količinom 0?");
                b_samokol.setToolTipText("Da li da se ispisuju samo količine (ulaz,izlaz,stanje)?");
                b_sumaskl.setToolTipText("Da li da se artikal sumira po svim skladištima?");
                podsumeCombo.setToolTipText(Fun.trans(p_poduzece,"MA","Grupiranje/podsume po RJ ili RG ..."));
        
                // The column counts only set preferred widths; the layout constraints below
                // stretch the combos but not these fields.
                w_sifskla.setColumns(4);
                w_sifsklado.setColumns(4);
                w_datum.setColumns(7);
                w_odsifrogr.setColumns(8);
                w_dosifrogr.setColumns(8);
                w_odsifradj.setColumns(8);
                w_dosifradj.setColumns(8);
                
               
               // The label starts as a run of spaces and sits in a fixed 490x20 panel, so the form
               // does not shift when a message is shown.
               poruka=new JLabel("                                       ");
	       poruka.setHorizontalAlignment(JLabel.CENTER);
	       poruka.setForeground(Color.green.darker());
	       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
               JPanel por=new JPanel();
               por.setLayout(new GridLayout());
               por.add(poruka);
               por.setPreferredSize(new Dimension(490,20));
      
               JButton wstampa=new JButton(Fun.Convert("Štampa"));
               JButton wizlaz=new JButton(Fun.Convert("Izlaz"  ));
               JButton whelp=new JButton(Fun.Convert("Pomoć"));
	       whelp.setMnemonic('P');
               wizlaz.setMnemonic('I');
               wstampa.setMnemonic('T');

               JPanel textControlsPane = new JPanel();

               // Each constraint places a component, by the name it was added under, relative to
               // the form or to another component. The rows chain downward 14 pixels apart, e.g.
               // l_sifsklado.top = l_sifskla.bottom + 14. The left column of fields aligns on
               // w_odsifradj, which sits 16 pixels right of its label. The "do" halves start 20
               // pixels right of the form's horizontal centre, and the buttons are anchored to the
               // bottom edge.
               String constraints[] = {
	 
                     "l_sifskla.top=form.top+20",
                     "l_sifskla.left=form.left+20",
                     "w_sifskla.vcenter=l_sifskla.vcenter",
                     "w_sifskla.left=w_odsifradj.left",
                     "Csifskla.vcenter=l_sifskla.vcenter",
                     "Csifskla.left=Codsifradj.left",
                     "Csifskla.right=Cdosifradj.right",

                     "l_sifsklado.top=l_sifskla.bottom+14",
                     "l_sifsklado.left=l_sifskla.left",
                     "w_sifsklado.vcenter=l_sifsklado.vcenter",
                     "w_sifsklado.left=w_odsifradj.left",
                     "Csifsklado.vcenter=l_sifsklado.vcenter",
                     "Csifsklado.left=Codsifradj.left",
                     "Csifsklado.right=Cdosifradj.right",

                     "l_datum.top=l_sifsklado.bottom+14",
                     "l_datum.left=l_sifskla.left",
                     "w_datum.vcenter=l_datum.vcenter",
                     "w_datum.left=w_sifskla.left",

                     "l_odsifrogr.top=l_datum.bottom+14",
                     "l_odsifrogr.left=l_sifskla.left",
                     "w_odsifrogr.vcenter=l_odsifrogr.vcenter",
                     "w_odsifrogr.left=w_sifskla.left",
                     "Codsifrogr.vcenter=l_odsifrogr.vcenter",
                     "Codsifrogr.left=w_odsifrogr.right+8",
                     "Codsifrogr.right=form.hcenter",
                     
                     "l_dosifrogr.vcenter=l_odsifrogr.vcenter",
                     "l_dosifrogr.left=form.hcenter+20",
                     "w_dosifrogr.vcenter=l_dosifrogr.vcenter",
                     "w_dosifrogr.left=l_dosifrogr.right+8",
                     "Cdosifrogr.vcenter=l_dosifrogr.vcenter",
                     "Cdosifrogr.left=w_dosifrogr.right+8",
                     "Cdosifrogr.right=form.right-20",
                     
                     "l_odsifradj.top=l_odsifrogr.bottom+14",
                     "l_odsifradj.left=l_sifskla.left",
                     "w_odsifradj.vcenter=l_odsifradj.vcenter",
                     "w_odsifradj.left=l_odsifradj.right+16",
                     "Codsifradj.vcenter=l_odsifradj.vcenter",
                     "Codsifradj.left=w_odsifradj.right+8",
                     "Codsifradj.right=form.hcenter",
                     
                     "l_dosifradj.vcenter=l_odsifradj.vcenter",
                     "l_dosifradj.left=form.hcenter+20",
                     "w_dosifradj.vcenter=l_dosifradj.vcenter",
                     "w_dosifradj.left=l_dosifradj.right+8",
                     "Cdosifradj.vcenter=l_dosifradj.vcenter",
                     "Cdosifradj.left=w_dosifradj.right+8",
                     "Cdosifradj.right=form.right-20",
                     
                     "l_podsume.top=l_odsifradj.bottom+14",
                     "l_podsume.left=l_sifskla.left",
                     "podsumeCombo.vcenter=l_podsume.vcenter",
                     "podsumeCombo.left=w_odsifradj.left",
                     "podsumeCombo.right=form.hcenter",

                     "l_art0.top=l_podsume.bottom+14",
                     "l_art0.left=l_sifskla.left",
                     "b_art0.vcenter=l_art0.vcenter",
                     "b_art0.left=b_sumaskl.left",

                     "l_samokol.top=l_art0.bottom+14",
                     "l_samokol.left=l_sifskla.left",
                     "b_samokol.vcenter=l_samokol.vcenter",
                     "b_samokol.left=b_sumaskl.left",

                     "l_sumaskl.top=l_samokol.bottom+14",
                     "l_sumaskl.left=l_sifskla.left",
                     "b_sumaskl.vcenter=l_sumaskl.vcenter",
                     "b_sumaskl.left=l_sumaskl.right+8",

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

               // The layout resolves the constraint strings; a name that appears in a constraint
               // but is never added, or is added under a different name, breaks the placement.
               XmFormLayout mfm = new XmFormLayout(constraints);
               textControlsPane.setLayout(mfm);

               // The first argument of each add is the name the constraint strings refer to, so it
               // must match them exactly.
               textControlsPane.add("l_sifskla", l_sifskla);
               textControlsPane.add("l_sifsklado", l_sifsklado);
               textControlsPane.add("l_datum", l_datum);
               textControlsPane.add("l_odsifrogr", l_odsifrogr);
               textControlsPane.add("l_dosifrogr", l_dosifrogr);
               textControlsPane.add("l_odsifradj", l_odsifradj);
               textControlsPane.add("l_dosifradj", l_dosifradj);
               textControlsPane.add("l_art0", l_art0);
               textControlsPane.add("l_samokol", l_samokol);
               textControlsPane.add("l_sumaskl", l_sumaskl);
               textControlsPane.add("l_podsume", l_podsume);

               textControlsPane.add("w_sifskla", w_sifskla);
               textControlsPane.add("w_sifsklado", w_sifsklado);
               textControlsPane.add("w_datum", w_datum);
               textControlsPane.add("w_odsifrogr", w_odsifrogr);
               textControlsPane.add("w_dosifrogr", w_dosifrogr);
               textControlsPane.add("w_odsifradj", w_odsifradj);
               textControlsPane.add("w_dosifradj", w_dosifradj);
               textControlsPane.add("b_art0", b_art0);
               textControlsPane.add("b_samokol", b_samokol);
               textControlsPane.add("b_sumaskl", b_sumaskl);
               textControlsPane.add("podsumeCombo", podsumeCombo);

               textControlsPane.add("Csifskla", Csifskla);
               textControlsPane.add("Csifsklado", Csifsklado);
               textControlsPane.add("Codsifrogr", Codsifrogr);
               textControlsPane.add("Cdosifrogr", Cdosifrogr);
               textControlsPane.add("Codsifradj", Codsifradj);
               textControlsPane.add("Cdosifradj", Cdosifradj);

               textControlsPane.add("por", por);
               textControlsPane.add("wstampa", wstampa);
               textControlsPane.add("wizlaz", wizlaz);
               textControlsPane.add("whelp", whelp);

               // Print builds the parameter array from the current widget state and starts
               // Ma03p11_1 with it.
               wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		// The array has 21 slots; indexes 0..17 are filled below and 18..20 stay as empty strings.
		String[] par={"0","0","0","0","0","0","0","","","","","","","","","","","","","",""};
		 par[0] =p_poduzece;
		 par[1] =p_nivo;
		 par[2] =p_skladiste;
		 par[3] =p_trgovina;
		 par[4] =p_godina;
		 par[5] =p_status;
		 par[6] =p_operater;

                 try
                 {
                 // getText passes the field text as currently typed, trimmed, including edits not
                 // yet committed to the field's value; note that the upper warehouse goes to
                 // par[16], not next to the lower one.
                 par[7] =w_sifskla.getText().trim();
                 par[8] =w_datum.getText().trim();
                 par[9] =w_odsifrogr.getText().trim();
                 par[10]=w_dosifrogr.getText().trim();
                 par[11]=w_odsifradj.getText().trim();
                 par[12]=w_dosifradj.getText().trim();
                 // Each checkbox becomes "1" when ticked and "0" otherwise.
                 par[13]=b_art0.isSelected()==true?"1":"0";
                 par[14]=b_samokol.isSelected()==true?"1":"0";
                 // The combo index is sent as text, e.g. choosing "po robnoj grupi" yields "1".
                 par[15]=podsumeCombo.getSelectedIndex()+"";      
                 par[16]=w_sifsklado.getText().trim();      
                 par[17]=b_sumaskl.isSelected()==true?"1":"0";                  
                 
		 Ma03p11_1 myprg = new Ma03p11_1(par);
		 try {myprg.wait(100);} catch (Exception e1) { }
                 poruka.setText(Fun.Convert(" "));
                 }
                 catch (Exception ex)
                 {
                 // Any exception thrown while building the request or starting Ma03p11_1 is shown
                 // in an error dialog over this frame and then printed.
                 Fun.ErrDialog(frame,ex.getMessage());
                 ex.printStackTrace();
                 }
    }
  });

// Exit sends WINDOW_CLOSING instead of closing the window directly, so the handler that closes the
// database connection still runs.
wizlaz.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    }
  });

// Help opens the PDF by handing its path to Fun.run; e.g. helpDirectory "/docs" gives
// "/docs/Ma03p11.pdf", and a missing setting gives "undef/Ma03p11.pdf".
whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {

		String ppp=helpDirectory+"/"+w_prghelp+".pdf";

		try
		{
		Fun.run(new String[]{ppp});
		}
		catch(Exception e)
		{e.printStackTrace();}

    }});
               
               // The window gets a fixed 900x350 size, is centred by Fun.center and is then shown.
               setContentPane(textControlsPane);
               setSize(900,350);
            
               Fun.center(this);
               
               setVisible(true);



   }

     /**
      * This sets the default goods-group and work-unit ranges from the lowest and highest codes
      * stored for the company, so an untouched form covers every code. An aggregate query without
      * GROUP BY returns one row even when no rows match, with NULL minimum and maximum, so the
      * "0".."9999999999" fallback runs only if no row comes back at all.
      */
     void NapuniOdDo()
     {
        try
        {

        // The company code is bound as a parameter rather than concatenated into the SQL text.
        String sql ="select min(sifrogr),       max(sifrogr)   from m_trobgrup  where        poduzece = ?";
  
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) 
            { w_odsifrogr.setValue(Fun.myGetString(rs,1).trim());     w_dosifrogr.setValue(Fun.myGetString(rs,2).trim()); }
        else 
            { w_odsifrogr.setValue(new String("0"));                  w_dosifrogr.setValue(new String("9999999999")); }
       
        // The result set and statement are closed before the variables are reused for the second
        // query; an exception in the first query skips both closes.
        rs.close();
	stmt_read.close();

        // The same pattern fills the work-unit range from m_tradjed.
        sql ="select min(sifradj),       max(sifradj)   from m_tradjed  where        poduzece = ?";
  
        stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        rs = stmt_read.executeQuery();
        if (rs.next())
            { w_odsifradj.setValue(Fun.myGetString(rs,1).trim());     w_dosifradj.setValue(Fun.myGetString(rs,2).trim()); }
        else
            { w_odsifradj.setValue(new String("0"));                  w_dosifradj.setValue(new String("9999999999")); }
       

        rs.close();
	stmt_read.close();

        }
            
        catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println (sqle.getMessage());
	}

       

     }

    
    /**
     * This entry point expects the seven session values in args, in the order the constructor
     * reads them.
     */
    public static void main (String[] args) {

   	Ma03p11 m = new Ma03p11(args);
    m.setVisible(true);
      }

  
}
