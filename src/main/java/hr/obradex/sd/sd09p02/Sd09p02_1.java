/*
 * Builds a search dialog for the parent Sd09p02 window: it reads settings from the ini file, opens
 * a JDBC connection, and lays out seven input fields, each with a checkbox that turns its
 * condition on, plus one extra checkbox. When Ok is pressed, each checked, non-empty field adds a
 * condition to a SQL text that begins with " and ". That text is stored in parent.sql_where,
 * parent.pomrefresh() is called, and then the connection is closed and the dialog disposed. The
 * Help button opens a PDF named after w_prghelp from the help directory through Fun.run. Closing
 * the window also closes the connection.
 */
package hr.obradex.sd.sd09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * One frame does the whole job: the constructor builds the UI and wires anonymous listeners to the
 * buttons, so the class's own actionPerformed is never reached through them.
 */
public class Sd09p02_1 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF; the Help button appends ".pdf" to it under helpDirectory.
     */
    public String w_prghelp="Sd09p02_1";
    /**
     * These settings are filled from the ini file in the constructor; until then they hold empty
     * strings.
     */
    public String helpDirectory="",databaseDirectory="",sNameOfPdf="", acrobatpath="",pdfDirectory="",dbDriver="";
    public String dbUrl="", dbUser="", dbPassword="",dateFormat="";

    /**
     * Opened in the constructor and closed either by the Ok handler or by the window-closing
     * listener. It stays null if the driver or connection setup fails.
     */
    public Connection con;
    public JFrame frame;

    /**
     * Session parameters taken from args[0] to args[6] in the constructor; "0" and "" are only
     * their values before assignment.
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    private NumberFormat cijeli_brojevi;
    
    /**
     * Red, centered message label; the Ok handler resets it to a single space.
     */
    protected JLabel poruka; 	
    /**
     * Window that receives the built filter in its sql_where field and is refreshed through
     * pomrefresh().
     */
    Sd09p02 parent;

    public String werrmsg="";

    /**
     * Input fields read by the Ok handler. The text of each field is used only when its matching
     * b_ checkbox is selected.
     */
    public JFormattedTextField   w_opis
                               , w_datum
                               , w_tippart
                               , w_odpart
                               , w_dopart
                               , w_odrn
                               , w_dorn;

    /**
     * Each b_ box switches on the condition for the w_ field of the same suffix. b_part0 has no
     * field; it adds an OR for partner code 0.
     */
    public JCheckBox  b_opis
                    , b_datum
                    , b_tippart
                    , b_odpart
                    , b_dopart
                    , b_odrn
                    , b_dorn
                    , b_part0;

    
    /**
     * Throws ParseException when a MaskFormatter pattern is rejected. The order of work is: read
     * args, load ini settings, connect, then build the UI.
     */
    public Sd09p02_1(String[] args, Sd09p02 prnt) throws ParseException {
    	
        super.setTitle(Fun.Convert("Tra`enje"));
    
        setLocation(110, 130);
        
        setSize(500, 300);

        parent=prnt;
        // If con is null because connecting failed, close() throws NullPointerException; the catch
        // block only prints it, and the window still closes.
        addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
        	try {
	                // Zatvaranje DB konekcije.
	                con.close ();
		    } 
		    catch (Exception sqle) {
		    	sqle.printStackTrace();
	    	        System.out.println(sqle.getMessage()); 
		    } 
	    }
	});

	    // args must hold at least seven elements; a shorter array throws
	    // ArrayIndexOutOfBoundsException out of the constructor before any UI is built.
	    p_poduzece      =args[0];	    // Poduzece
	    p_nivo          =args[1];	        // Najvisi nivo
	    p_skladiste     =args[2];  // sifra default skladiste/blagajna
	    p_trgovina      =args[3];  // sifra default trgovine
	    p_godina        =args[4]; 	// Godina
	    p_status        =args[5]; 	// Nivo sigurnosti (status)
	    p_operater      =args[6];		// Sifra (ime) operatera

     //     Iscitavanje parametara iz ini datoteke.
 	    try {
		  // A failure to load the ini file is only printed. The reads below still run, each with
		  // its second argument passed as the default.
		  IniXml.IniXml ();
	    }
	    catch (Exception ep) {
	    	ep.printStackTrace();
	    }
	     
	    helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver          =IniXml.opcije.get("dbDriver","N/A");
	    dbUrl             =IniXml.opcije.get("dbUrl","N/A");
	    dbUser            =IniXml.opcije.get("dbUser","N/A");
	    dbPassword        =IniXml.opcije.get("dbPassword","N/A");
	    // This pattern drives both the date field's format and, implicitly, the substring
	    // positions used when the date is turned into SQL in the Ok handler.
	    dateFormat        =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    // Otvaranje DB konekcije.
        try {
	            // Inicijalizacija JDBC drivera.
	            String databaseDriverName = dbDriver;
	            // Loads the driver class named in the ini file. Any failure here or in
	            // getConnection is printed and swallowed, which leaves con null.
	            Class.forName(databaseDriverName).newInstance();

	            // Otvaranje konekcije prema bazi.
	            con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);

            } 
    	    catch (Exception sqle) {
	       	    sqle.printStackTrace();
    	        System.out.println(sqle.getMessage()); 
    	    } 
      
    	    
        cijeli_brojevi=NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        
        // ---------------------------------------
        MaskFormatter  f_naziv    =new MaskFormatter("********************"); 
        MaskFormatter  f_tippart  =new MaskFormatter("*"); 
        // The pattern allows no grouping separators and no decimals, so the field text is plain
        // digits that Long.parseLong in the Ok handler can read; for example, typing 1234 yields
        // "1234".
        DecimalFormat  f_sifra    =new DecimalFormat("#####0");

        w_opis           =new JFormattedTextField(f_naziv);                                                 
        // Formats and parses through the configured pattern, so the field text takes whatever
        // layout dateFormat gives it.
        w_datum          =new JFormattedTextField(new SimpleDateFormat(dateFormat));                                                 
        w_tippart        =new JFormattedTextField(f_tippart);                                                 
        w_odpart         =new JFormattedTextField(f_sifra);                                                 
        w_dopart         =new JFormattedTextField(f_sifra);                                                 
        w_odrn           =new JFormattedTextField(f_sifra);                                                 
        w_dorn           =new JFormattedTextField(f_sifra);                                                 
    	                                         
        b_opis           =new JCheckBox();                                                    
        b_datum          =new JCheckBox();                                                    
        b_tippart        =new JCheckBox();                                                    
        b_odpart         =new JCheckBox();                                                    
        b_dopart         =new JCheckBox();                                                    
        b_odrn           =new JCheckBox();                                                    
        b_dorn           =new JCheckBox();                                                    
        b_part0          =new JCheckBox();                                                    
        

        // The opis field has a 20-character mask whose placeholder is a space, so getText is
        // padded; the Ok handler trims it before testing for empty.
        w_opis.setValue(new String(""));
        w_datum.setValue(new Date());
        w_tippart.setValue(new String(""));
        // Defaults of 0 and 999999 cover the whole six-digit range, so checking both bounds
        // without editing them limits nothing within that range.
        w_odrn.setValue(new Integer(0));
        w_dorn.setValue(new Integer(999999));
        
        JLabel w_opisLabel     = new JLabel(Fun.Convert("Opis : "));
        JLabel w_datumLabel    = new JLabel(Fun.Convert("Datum : "));
        JLabel w_tippartLabel  = new JLabel(Fun.Convert("Tip partnera : "));
        JLabel w_odpartLabel   = new JLabel(Fun.Convert("Od partnera : "));
        JLabel w_dopartLabel   = new JLabel(Fun.Convert("Do partnera : "));
        JLabel w_odrnLabel     = new JLabel(Fun.Convert("Od ra~una : "));
        JLabel w_dornLabel     = new JLabel(Fun.Convert("Do ra~una : "));
        JLabel w_part0Label    = new JLabel(Fun.Convert("Uklju~iti neprepoznate partnere : "));

        w_opisLabel.setLabelFor(w_opis);
        w_datumLabel.setLabelFor(w_datum);
        w_tippartLabel.setLabelFor(w_tippart);
        w_odpartLabel.setLabelFor(w_odpart);
        w_dopartLabel.setLabelFor(w_dopart);
        w_odrnLabel.setLabelFor(w_odrn);
        w_dornLabel.setLabelFor(w_dorn);

        // The HTML tooltip lists the fields that the description search is meant to match.
        w_opis.setToolTipText(Fun.Convert("<html>Dio teksta iz opisa koji tra\u017eimo<br>Tra`i se po slijede}im poljima:<pre>   veza, broj izvoda, {ifra banke,<pre>   {ifra partnera, iznos, naziv partnera,<pre>   `.r. partnera, naziv banke</pre></html>"));
        w_datum.setToolTipText(Fun.Convert("Datum izvoda"));
        w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
        w_odpart.setToolTipText(Fun.Convert("Po~etna {ifra partnera"));
        w_dopart.setToolTipText(Fun.Convert("Zavr{na {ifra partnera"));
        w_odrn.setToolTipText(Fun.Convert("Po~etni broj ra~una"));
        w_dorn.setToolTipText(Fun.Convert("Zavr{ni broj ra~una"));

        w_opisLabel.setDisplayedMnemonic('P');        w_opis.setColumns(14);        
        w_datum.setColumns(6);        
        w_tippart.setColumns(2);        
        w_odpart.setColumns(6);        
        w_dopart.setColumns(6);        
        w_odrn.setColumns(6);        
        w_dorn.setColumns(6);        
        //***********************************************************************
        poruka=new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        
         //Create a panel that uses GridBagLayout.
         JPanel textControlsPane = new JPanel();
 	     // A single GridBagConstraints object is reused for every component. setConstraints stores
 	     // a copy, so changing c afterwards does not move components that are already added.
 	     GridBagLayout gridbag = new GridBagLayout();
         GridBagConstraints c = new GridBagConstraints();
 	    
         textControlsPane.setLayout(gridbag);

         // Every cell is left-aligned and keeps its preferred size (no fill, no weight). The rows
         // below fill columns 0–2 with label, field and checkbox.
         c.anchor=c.WEST;
          

         // Redak 1 : Opis
         //Na oba reda dolje jednotko vrijedi
         c.fill=c.NONE;      
         c.weightx=0.0;      
         c.weighty=0.0;      
         //---------Redak 1--------------------------
         c.gridx=0;       c.gridy=0;      c.gridwidth=1;  c.gridheight=1;       
         gridbag.setConstraints(w_opisLabel, c);       textControlsPane.add(w_opisLabel);
                                  
         c.gridx=1;       c.gridy=0;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(w_opis, c);       textControlsPane.add(w_opis);

         c.gridx=2;       c.gridy=0;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(b_opis, c);       textControlsPane.add(b_opis);
         
         //---------Redak 2--------------------------
         c.gridx=0;       c.gridy=1;      c.gridwidth=1;  c.gridheight=1;       
         gridbag.setConstraints(w_datumLabel, c);       textControlsPane.add(w_datumLabel);
                                  
         c.gridx=1;       c.gridy=1;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(w_datum, c);       textControlsPane.add(w_datum);

         c.gridx=2;       c.gridy=1;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(b_datum, c);       textControlsPane.add(b_datum);
         
         //---------Redak 3--------------------------
         c.gridx=0;       c.gridy=2;      c.gridwidth=1;  c.gridheight=1;       
         gridbag.setConstraints(w_tippartLabel, c);       textControlsPane.add(w_tippartLabel);
                                  
         c.gridx=1;       c.gridy=2;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(w_tippart, c);       textControlsPane.add(w_tippart);

         c.gridx=2;       c.gridy=2;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(b_tippart, c);       textControlsPane.add(b_tippart);
         
         //---------Redak 4--------------------------
         c.gridx=0;       c.gridy=3;      c.gridwidth=1;  c.gridheight=1;       
         gridbag.setConstraints(w_odpartLabel, c);       textControlsPane.add(w_odpartLabel);
                                  
         c.gridx=1;       c.gridy=3;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(w_odpart, c);       textControlsPane.add(w_odpart);

         c.gridx=2;       c.gridy=3;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(b_odpart, c);       textControlsPane.add(b_odpart);
         
         //---------Redak 5--------------------------
         c.gridx=0;       c.gridy=4;      c.gridwidth=1;  c.gridheight=1;       
         gridbag.setConstraints(w_dopartLabel, c);       textControlsPane.add(w_dopartLabel);
                                  
         c.gridx=1;       c.gridy=4;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(w_dopart, c);       textControlsPane.add(w_dopart);

         c.gridx=2;       c.gridy=4;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(b_dopart, c);       textControlsPane.add(b_dopart);
         
         //---------Redak 6--------------------------
         c.gridx=0;       c.gridy=5;      c.gridwidth=1;  c.gridheight=1;       
         gridbag.setConstraints(w_odrnLabel, c);       textControlsPane.add(w_odrnLabel);
                                  
         c.gridx=1;       c.gridy=5;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(w_odrn, c);       textControlsPane.add(w_odrn);

         c.gridx=2;       c.gridy=5;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(b_odrn, c);       textControlsPane.add(b_odrn);
         
         //---------Redak 7--------------------------
         c.gridx=0;       c.gridy=6;      c.gridwidth=1;  c.gridheight=1;       
         gridbag.setConstraints(w_dornLabel, c);       textControlsPane.add(w_dornLabel);
                                  
         c.gridx=1;       c.gridy=6;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(w_dorn, c);       textControlsPane.add(w_dorn);

         c.gridx=2;       c.gridy=6;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(b_dorn, c);       textControlsPane.add(b_dorn);
         
         //---------Redak 8--------------------------
         c.gridx=0;       c.gridy=7;      c.gridwidth=2;  c.gridheight=1;       
         // The label spans columns 0 and 1, so b_part0 lands in column 2 in line with the other
         // checkboxes.
         gridbag.setConstraints(w_part0Label, c);       textControlsPane.add(w_part0Label);
                                  
         c.gridx=2;       c.gridy=7;         c.gridwidth=1;    c.gridheight=1;    
         gridbag.setConstraints(b_part0, c);       textControlsPane.add(b_part0);
         
         //---------Poruka--------------------------
         c.gridwidth=c.REMAINDER;
         c.anchor=c.CENTER;
         
         c.gridx=0;       c.gridy=  2;  
         gridbag.setConstraints(poruka, c);       textControlsPane.add(poruka);
         
         

	     // A titled border with empty text, wrapped around a 5-pixel padding, frames the grid.
	     textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
		        .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	
  
	    // A vertical box holding the grid panel; it is placed above the button row in the content
	    // pane.
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	        
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
  
        
        JPanel p = new JPanel();

     		// The Clear label passes through Fun.Convert like the Croatian labels.
     		JButton wok = new JButton("Ok");
     		JButton wcancel = new JButton(Fun.Convert("Clear"));
     		JButton whelp = new JButton(Fun.Convert("Pomo}"));
     		
    		wok.setMnemonic(KeyEvent.VK_O);
    		wcancel.setMnemonic(KeyEvent.VK_O);
    		whelp.setMnemonic(KeyEvent.VK_H);
    		
  		    // Builds the filter as a chain of " and ..." pieces. The two veza bounds come first,
  		    // outside any parentheses. The other conditions go into a group that opens with " and
  		    // (true " and closes with " )", and the optional sifpart = 0 OR sits inside that
  		    // group.
  		    wok.addActionListener(new ActionListener() {
    		    public void actionPerformed(ActionEvent e) {


                        // Starts empty, so with no boxes checked the result is " and (true  )",
                        // which adds no real restriction.
                        String where="";
    		    		
                       /* -------------------------------------- */        
                       if(b_odrn.isSelected()) {
                       	   String odrn =w_odrn.getText().trim();
                           // With b_odrn checked and "100" typed, this appends " and  tfinau.veza
                           // >= 100". Non-numeric text throws NumberFormatException, which ends
                           // the handler before sql_where is set.
                           if( odrn.compareTo("")!= 0 ) where+=" and "+" tfinau.veza >= "+Long.parseLong(odrn);
                       }

                       if(b_dorn.isSelected()) {
                       	   String dorn =w_dorn.getText().trim();
                           if( dorn.compareTo("")!= 0 ) where+=" and "+" tfinau.veza <= "+Long.parseLong(dorn);
                       }
                       
                       
                       where+=" and (true ";
                       
                       
                       // Joins the zero-padded veza and sifpart, the formatted iznos and the
                       // upper-cased nazivp with spaces, then matches the typed text anywhere
                       // inside. Typing "ab" yields like '%AB%'. Single quotes are doubled so the
                       // SQL literal stays closed.
                       if(b_opis.isSelected()) {
                    	   if( w_opis.getText().trim().compareTo("")!= 0 ) 
                              where +=  " and ("
                            		  
                            		  +" to_char(tfinau.veza,'000000000') || ' ' || "
                            		  
                            		  +" to_char(tfinau.sifpart,'000000000') || ' ' || " 
                            		  
                            		  + " to_char(tfinau.iznos,'0000000000000000.00') || ' ' || "
                            		  
                            		  
                            		  
                            		  + " UPPER(tfinau.nazivp) "
                            		  
                            		  + " like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ) ";
                           
                      }
                       
                       // The date condition compares tfinau.datizv for equality, not as a range.
                       if(b_datum.isSelected()) {
                       	   String ddd1 = w_datum.getText().trim(); 
                           // compareTo("") > 0 holds for any non-empty string, so this is a
                           // non-empty test.
                           if( ddd1.compareTo("")> 0 ){
                        	   // Takes characters 0–1 as day, 3–4 as month and 6 onward as year,
                        	   // which matches the default dd/MM/yyyy layout.
                        	   // java.sql.Date.valueOf then needs yyyy-MM-dd and throws
                        	   // IllegalArgumentException if the pieces do not form that.
                        	   String dday    =ddd1.substring(0,2);
                        	   String dmonth  =ddd1.substring(3,5);
                        	   String dyear   =ddd1.substring(6);

                               where+=" and tfinau.datizv = '" + java.sql.Date.valueOf(dyear +"-"+dmonth+"-"+dday)+"' ";
                           }
                       }
                       

                       // Keeps only rows whose partner, in the same poduzece, has the typed
                       // tippart in tpartner. Quotes in the typed value are doubled.
                       if(b_tippart.isSelected()) {
                       	   String tp =w_tippart.getText().trim();
                           if( tp.compareTo("")!= 0 ) 
                              where +=  " and "+
                                  " exists(select 1 from tpartner where "+
                                  "     poduzece=tfinau.poduzece "+
                                  " and sifpart=tfinau.sifpart "+
                                  " and tippart='"+tp.replace("'", "''")+"')";                                  
                       }

                       
                       // With both partner bounds checked, the result is an inclusive range on
                       // tfinau.sifpart, for example >= 10 and <= 20.
                       if(b_odpart.isSelected()) {
                       	   String odpart =w_odpart.getText().trim();
                           if( odpart.compareTo("")!= 0 ) where+=" and "+" tfinau.sifpart >= "+Long.parseLong(odpart);
                       }

                       
                       if(b_dopart.isSelected()) {
                       	   String dopart =w_dopart.getText().trim();
                           if( dopart.compareTo("")!= 0 ) where+=" and "+" tfinau.sifpart <= "+Long.parseLong(dopart);
                       }

                       // The OR sits inside the "(true ..." group, so rows with sifpart 0 pass
                       // every condition in that group, but not the veza bounds added before it.
                       if(b_part0.isSelected()) {
                    	   where+=" or "+ " tfinau.sifpart = 0";
                       }

                       where+=" )";

            		   // The filter is assigned before pomrefresh() is called, so the refresh runs
            		   // with the new condition already in place.
            		   parent.sql_where=where;
            		   poruka.setText(" ");
            		   
            		   // The connection is closed here. If con is null, the resulting exception is
            		   // only printed, and the dialog is still hidden and disposed.
            		   parent.pomrefresh();
            		   	// Zatvaranje DB konekcije.
     	            try {
     	                con.close ();
     		        } 
     		        catch (Exception sqle) {
     		    	sqle.printStackTrace();
     	    	        System.out.println(sqle.getMessage()); 
     		        } 
            		 
     		       // Hides and then disposes the dialog, which releases its native window
     		       // resources.
     		       Sd09p02_1.this.setVisible(false);
     		       Sd09p02_1.this.dispose();       
            		   
    		    }
    		});

    		// Acts on the frame field.
    		wcancel.addActionListener(new ActionListener() {
    		    public void actionPerformed(ActionEvent e) {
    	 		       frame.setVisible(false);
    		 		   frame.dispose();
    		    }
    		});

    		
    		// Opens the dialog's help PDF through Fun.run. A failure is only printed, and the
    		// dialog stays open.
    		whelp.addActionListener(new ActionListener() {
                     public void actionPerformed(ActionEvent event) {
                    	 
            		     // Fun.run receives a one-element array. With the default helpDirectory,
            		     // the path becomes "N/A/Sd09p02_1.pdf".
            		     String[] ppp={""};
            		     ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";

            		     try {
            		         Fun.run(ppp);
            		     }
            		     catch (Exception e) {
            		         e.printStackTrace();
            		     }

                         
                     }
                 });

    		// The buttons sit in a horizontal box beneath the input panel.
    		p.add(wok);
    		p.add(whelp);
   
    		BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS);
	        
  		    p.setLayout(leftBox1);
  		    
        
            JPanel contentPane = new JPanel();
    		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	        
    		contentPane.setLayout(box);               
     		
            contentPane.add(leftPane);
            contentPane.add(p);


    	    // The content pane stacks the input grid above the button row.
    	    setContentPane(contentPane);

    }
 
    

    /**
     * Required by the ActionListener interface; it does nothing, since every button has its own
     * listener.
     */
    public void actionPerformed(ActionEvent e) {
    	return;}

    /**
     * Takes the parent window as a second parameter, so it is called directly by code rather than
     * used as the JVM's launch entry point.
     */
    public static void main(String[] args, Sd09p02 prnt) {
    	
		try {
    		// Construction errors, such as a rejected mask or a short args array, are printed
    		// here, and no window is shown.
    		Sd09p02_1  frm = new Sd09p02_1(args, prnt);
		    frm.setVisible(true);
		}
	    catch (Exception e) {
	    	   e.printStackTrace();
	           System.out.println("Error in main");
 		} 		

    }

}
