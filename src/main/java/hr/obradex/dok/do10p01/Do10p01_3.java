/*
 * Builds a search window whose filters are assembled into an SQL condition string for messages: a
 * global flag, an organisational unit, a user name, an importance level, a message text, a date
 * range and a list of statuses. The constructor reads seven positional arguments, loads settings
 * through IniXml, opens a JDBC connection, creates the input fields and places them with named
 * XmFormLayout constraints. It then wires three buttons. Ok composes the condition, stores it in
 * the static Do10p01.sql_where and calls Do10p01.pomrefresh, then closes the connection and hides
 * the window. Clear restores the same defaults the constructor sets, and Help passes a PDF path to
 * Fun.run.
 */
package hr.obradex.dok.do10p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Do10p01_3 extends MyJFrame implements ActionListener {
	public String 			w_prghelp 			= "Do10p01_3";
	public String 			helpDirectory  		= "";
	public String 			databaseDirectory	= "";
	public String 			sNameOfPdf 			= "";
	public String 			acrobatpath		    = "";
	public String 			pdfDirectory 		= "";
	public String dbDriver 			= "";
	public String dbUrl 			= "";
	public String dbUser 			= "";
	public String dbPassword 		= "";
	/**
	 * Opened once in the constructor and closed both when the window closes and after Ok. If the
	 * driver or connection fails, it stays null, so those later close calls end in their catch
	 * blocks.
	 */
	public Connection 			con; 
	public JFrame 				frame;
	public String p_poduzece  = "0";	
	public String p_nivo      = "0";	
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";	
	public String p_status    = "0";	
	public String p_operater  = "";	
	public String werrmsg     = "";        
             	
	//--input fields
	public  JFormattedTextField w_uvjet_global;      
	public  JFormattedTextField w_uvjet_oj;      
	public  JFormattedTextField w_uvjet_korIme;      
	public  JFormattedTextField w_uvjet_vazno;      
	public  JFormattedTextField w_uvjet_poruka;      
	public  JDateChooser 		w_uvjet_datumOd;
	public  JDateChooser 		w_uvjet_datumDo;
	public  JFormattedTextField w_uvjet_status;       
	
	public  JFormattedTextField w_datum;       
	/**
	 * Display pattern for both date choosers. It matches the input mask "##/##/####" given with
	 * it, so the two must change together.
	 */
	private String 				dateFormat = "dd/MM/yyyy";

	//--combo
	final Tpartner_Combo  Cpartner;
	final Tauthor_Combo   Cautor;

	
    /**
     * Set to this so the anonymous listeners below can reach the frame by name.
     */
    Do10p01_3 f1;

    public Do10p01 parent = null;
    /**
     * args must hold at least seven entries, read by position as company, level, warehouse, store,
     * year, status and operator; fewer throws ArrayIndexOutOfBoundsException. ParseException comes
     * from the MaskFormatter constructors.
     */
    public Do10p01_3(String args[],Do10p01 prnt) throws ParseException {
    	    super.setTitle(Fun.Convert("Tra`enje"));
        	this.setSize(500,400);
        	Fun.center(this);
        	parent = prnt;

        	f1 = this;
       	    f1.setSize(500, 400);

  		    p_poduzece  = args[0];
  		    p_nivo      = args[1];
  		    p_skladiste = args[2];
  		    p_trgovina  = args[3];
  		    p_godina    = args[4];
  		    p_status    = args[5];
  		    p_operater  = args[6];

        	try {
				// A failure here is only printed. Construction goes on, and each setting below
				// falls back to its "N/A" default.
				IniXml.IniXml();
			} catch (Exception ep) {
				 ep.printStackTrace();
			 } 

        	
        	helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A"); 
        	databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A"); 
        	pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A"); 
        	acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A"); 
        	dbDriver            = IniXml.opcije.get("dbDriver", "N/A"); 
    		dbUrl         		= IniXml.opcije.get("dbUrl", "N/A"); 
    		dbUser        		= IniXml.opcije.get("dbUser", "N/A"); 
    		dbPassword          = IniXml.opcije.get("dbPassword", "N/A"); 
    		

        	
			try {
			      // Load database driver if not already loaded
					String databaseDriverName = dbDriver;
					// Loads the driver class named in the settings before DriverManager is asked
					// for a connection. Any exception from loading or connecting is printed, and
					// the window is still built.
					Class.forName(databaseDriverName).newInstance();

			      // Get a connection to database
			      con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			    }	     
			    /*
			     * Catch and handle any exception which occurs
			     */
			    catch (Exception sqle) {
			    	sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());			  
			    }

			//----zatvaranje veze
			
        	f1.addWindowListener(new WindowAdapter()  {
        		// Closes the shared connection when the user closes the window; the return inside
        		// the catch and the final return behave the same.
        		public void windowClosing(WindowEvent e)  {
        			try {
						con.close();
					    }	     
				    /*
				     * Catch and handle any exception which occurs
				     */
				    catch (Exception sqle) {
				    	sqle.printStackTrace();
				    	System.out.println(sqle.getMessage());
				    	return;
				    }	  
 		        	return;
        		}
        	});
 		      
        	// "###0" uses no grouping separator, so the field shows and accepts plain integers
        	// such as 12 rather than "1,2". Each '*' in a MaskFormatter accepts any character,
        	// giving 30 positions for user name and message and 12 for status. A mask pads
        	// unfilled positions, so the Ok handler trims those texts before using them.
        	DecimalFormat    f_naziv_global     = new DecimalFormat("###0");
        	DecimalFormat    f_naziv_oj         = new DecimalFormat("###0");
        	MaskFormatter    f_naziv_korIme     = new MaskFormatter("******************************");
        	DecimalFormat    f_naziv_vazno      = new DecimalFormat("###0");
        	MaskFormatter    f_naziv_poruka     = new MaskFormatter("******************************");
        
        	MaskFormatter    f_naziv_status     = new MaskFormatter("************");

        	w_uvjet_global      = new JFormattedTextField(f_naziv_global);
        	w_uvjet_oj          = new JFormattedTextField(f_naziv_oj);
        	w_uvjet_korIme      = new JFormattedTextField(f_naziv_korIme);
        	w_uvjet_vazno       = new JFormattedTextField(f_naziv_vazno);
        	w_uvjet_poruka      = new JFormattedTextField(f_naziv_poruka);
        	// Each chooser gets the display pattern, an edit mask of the same shape and '_' as the
        	// placeholder for unfilled positions.
        	w_uvjet_datumOd     = new JDateChooser(dateFormat,"##/##/####",'_');
        	w_uvjet_datumDo     = new JDateChooser(dateFormat,"##/##/####",'_');
        	w_uvjet_status      = new JFormattedTextField(f_naziv_status);
        	
            Cpartner    = new Tpartner_Combo(w_uvjet_oj,15,p_poduzece);
            Cautor      = new Tauthor_Combo(w_uvjet_korIme,15,p_poduzece);

        	
        	
        	JLabel l_global     		= new JLabel(Fun.Convert("Globalna poruka   "));
        	JLabel l_global_h     		= new JLabel(Fun.Convert("0-Neglobalna, 1-Poruka za sve"));
        	JLabel l_oj      		    = new JLabel(Fun.Convert("Za org. jedinicu  "));
        	JLabel l_kor_ime      		= new JLabel(Fun.Convert("Za korisnika      "));
        	JLabel l_uvjet_vazno		= new JLabel(Fun.Convert("Va\u017enost : "));
        	JLabel l_uvjet_vazno_h      = new JLabel(Fun.Convert("0-Niska, 1-Srednja, 2-Visoka"));
        	JLabel l_uvjet_poruka       = new JLabel(Fun.Convert("Poruka : "));
        	JLabel l_uvjet_datumOd      = new JLabel(Fun.Convert("Od datuma : "));
        	JLabel l_uvjet_datumDo      = new JLabel(Fun.Convert("Do datuma : "));
        	JLabel l_uvjet_status       = new JLabel(Fun.Convert("Status : "));
        	JLabel l_uvjet_status_h     = new JLabel(Fun.Convert("0-Poslana, 99-Obrisana"));
        	

          
                                           		
        	// Ties each label to its field, so the label's mnemonic or an accessibility tool moves
        	// to that field.
        	l_global.setLabelFor(w_uvjet_global);
        	l_oj.setLabelFor(w_uvjet_oj);
        	l_kor_ime.setLabelFor(w_uvjet_korIme);
        	l_uvjet_vazno.setLabelFor(w_uvjet_vazno);
        	l_uvjet_poruka.setLabelFor(w_uvjet_poruka);
        	l_uvjet_datumOd.setLabelFor(w_uvjet_datumOd);
        	l_uvjet_datumDo.setLabelFor(w_uvjet_datumDo);
        	l_uvjet_status.setLabelFor(w_uvjet_status);
                                           		
        	w_uvjet_global.setToolTipText(Fun.Convert("Uvjet za prikaz globalnih poruka"));
        	w_uvjet_oj.setToolTipText(Fun.Convert("Uvjet za organizacijsku jedinicu"));
        	w_uvjet_korIme.setToolTipText(Fun.Convert("Uvjet za korisni\u010dko ime"));
        	w_uvjet_vazno.setToolTipText(Fun.Convert("Uvjet za va\u017enost"));
        	w_uvjet_poruka.setToolTipText(Fun.Convert("Uvjet za pretra\u017eivanje teksta poruke"));
        	w_uvjet_datumOd.setToolTipText(Fun.Convert("Uvjet za po\u010detni datum"));
        	w_uvjet_datumDo.setToolTipText(Fun.Convert("Uvjet za krajnji datum"));
        	w_uvjet_status.setToolTipText(Fun.Convert("Uvjet za status"));
                                           		
        	// Column counts set the preferred width in characters, so the integer fields stay
        	// narrow and the message field is widest at 15.
        	w_uvjet_global.setColumns(2);     
        	w_uvjet_oj.setColumns(3);     
        	w_uvjet_korIme.setColumns(3);     
        	w_uvjet_vazno.setColumns(2);     
        	w_uvjet_poruka.setColumns(15);     
        	w_uvjet_status.setColumns(6);     
                                           		
        	w_uvjet_global.requestFocus();
        	// These defaults must stay the same as those in clear_data. Because global, importance
        	// and unit start at 0 rather than empty, the Ok handler adds their conditions unless
        	// the user clears the field.
        	w_uvjet_global.setValue(new Integer(0));
        	w_uvjet_vazno.setValue(new Integer(0));
        	w_uvjet_poruka.setText(new String(""));
        	w_uvjet_status.setValue(new String("0"));
        	w_uvjet_korIme.setText(new String(""));
        	w_uvjet_datumOd.setDate(new Date());
        	w_uvjet_datumDo.setDate(new Date());
        	w_uvjet_oj.setValue(new Integer(0));


        	JPanel textControlsPane = new JPanel();

            // Left edge shared by every input field; labels sit at 40, so each label has 110
            // pixels before its field.
            int x_koordinata=150;

        	JButton wok = new JButton("Ok");		
        	JButton wcancel = new JButton(Fun.Convert("Clear"));		
        	JButton whelp = new JButton(Fun.Convert("Pomo}"));

        	wok.setMnemonic(KeyEvent.VK_O);
        	wcancel.setMnemonic(KeyEvent.VK_O);
        	whelp.setMnemonic(KeyEvent.VK_H);
                                           		
        	JPanel p = new JPanel ();
        	p.add (wok);
        	p.add (wcancel);
        	p.add (whelp);

                                                
        	// Each entry reads name.edge=other.edge+offset, and the names must match the strings
        	// passed to add below: the unit and user fields are added as "w_oj" and "w_kor_ime".
        	// Rows chain downward from 20 pixels below the top. For example, l_oj.top is
        	// l_global.bottom+10, and a 40-pixel gap separates the status block and the date row.
        	// The From date spans 150 to 250, so the To label starts at 290. Ok's right edge is 80
        	// left of the horizontal centre and 8 above the bottom, with Clear and Help chained 4
        	// pixels apart.
        	String masterConstraints[] = {
        		"l_global.top=form.top+20",
        		"l_global.left=form.left+40",
        		"w_uvjet_global.top=l_global.top",
        		"w_uvjet_global.left=form.left+"+x_koordinata,
        		"l_global_h.top=l_global.top",
        		"l_global_h.left=w_uvjet_global.right+10",
        		"l_oj.top=l_global.bottom+10",
        		"l_oj.left=form.left+40",
        		"w_oj.top=l_oj.top",
        		"w_oj.left=form.left+"+x_koordinata,
        		"Cpartner.top=l_oj.top",
        		"Cpartner.left=w_oj.right+10",
        		"l_kor_ime.top=l_oj.bottom+10",
        		"l_kor_ime.left=form.left+40",
        		"w_kor_ime.top=l_kor_ime.top",
        		"w_kor_ime.left=form.left+"+x_koordinata,
        		"Cautor.top=l_kor_ime.top",
        		"Cautor.left=w_kor_ime.right+10",
        		"l_uvjet_status.top=l_kor_ime.bottom+40",
        		"l_uvjet_status.left=form.left+40",
        		"w_uvjet_status.top=l_uvjet_status.top",
        		"w_uvjet_status.left=form.left+"+x_koordinata,
        		"l_uvjet_status_h.top=l_uvjet_status.top",
        		"l_uvjet_status_h.left=w_uvjet_status.right+10",
        		"l_uvjet_vazno.top=l_uvjet_status.bottom+10",
        		"l_uvjet_vazno.left=form.left+40",
        		"w_uvjet_vazno.top=l_uvjet_vazno.top",
        		"w_uvjet_vazno.left=form.left+"+x_koordinata,
        		"l_uvjet_vazno_h.top=l_uvjet_vazno.top",
        		"l_uvjet_vazno_h.left=w_uvjet_vazno.right+10",
        		"l_uvjet_poruka.top=l_uvjet_vazno.bottom+10",
        		"l_uvjet_poruka.left=form.left+40",
        		"w_uvjet_poruka.top=l_uvjet_poruka.top",
        		"w_uvjet_poruka.left=form.left+"+x_koordinata,
        		"l_uvjet_datumOd.top=l_uvjet_poruka.bottom+40",
        		"l_uvjet_datumOd.left=form.left+40",
        		"w_uvjet_datumOd.top=l_uvjet_datumOd.top",
        		"w_uvjet_datumOd.left=form.left+"+x_koordinata,
        		"w_uvjet_datumOd.right=w_uvjet_datumOd.left+100",
        		"l_uvjet_datumDo.top=l_uvjet_datumOd.top",
        		"l_uvjet_datumDo.left=w_uvjet_datumOd.right+40",
        		"w_uvjet_datumDo.top=l_uvjet_datumDo.top",
        		"w_uvjet_datumDo.left=l_uvjet_datumDo.right+20",
        		"w_uvjet_datumDo.right=w_uvjet_datumDo.left+100",


        		"wok.bottom=form.bottom-8",
        		"wok.right=form.hcenter-80",
        		"wcancel.bottom=wok.bottom",
        		"wcancel.top=wok.top",
        		"wcancel.left=wok.right+4",
        		"whelp.bottom=wcancel.bottom",
        		"whelp.top=wcancel.top",
        		"whelp.left=wcancel.right+4"
        	}; 	

        	// The layout resolves the constraint strings, so it must be installed before
        	// components are added under their names.
        	XmFormLayout mfm = new XmFormLayout( masterConstraints);
        	textControlsPane.setLayout( mfm);

        	textControlsPane.setPreferredSize(new Dimension(500, 400));

        	// The first argument is the constraint name the layout looks up; a name that appears
        	// in no constraint leaves that component without a rule.
        	textControlsPane.add( "l_global",l_global);
        	textControlsPane.add( "w_uvjet_global",w_uvjet_global);
        	textControlsPane.add( "l_global_h",l_global_h);
        	textControlsPane.add( "l_oj",l_oj);
        	textControlsPane.add( "w_oj",w_uvjet_oj);
        	textControlsPane.add( "Cpartner",Cpartner);
        	textControlsPane.add( "l_kor_ime",l_kor_ime);
        	textControlsPane.add( "w_kor_ime",w_uvjet_korIme);
        	textControlsPane.add( "Cautor",Cautor);
        
        	textControlsPane.add( "l_uvjet_status",l_uvjet_status);
        	textControlsPane.add( "w_uvjet_status",w_uvjet_status);
        	textControlsPane.add( "l_uvjet_status_h",l_uvjet_status_h);
        	
        	textControlsPane.add( "l_uvjet_vazno",l_uvjet_vazno);
        	textControlsPane.add( "w_uvjet_vazno",w_uvjet_vazno);
        	textControlsPane.add( "l_uvjet_vazno_h",l_uvjet_vazno_h);
        	textControlsPane.add( "l_uvjet_poruka",l_uvjet_poruka);
        	textControlsPane.add( "w_uvjet_poruka",w_uvjet_poruka);
        	textControlsPane.add( "l_uvjet_datumOd",l_uvjet_datumOd);
        	textControlsPane.add( "w_uvjet_datumOd",w_uvjet_datumOd);
        	textControlsPane.add( "l_uvjet_datumDo",l_uvjet_datumDo);
        	textControlsPane.add( "w_uvjet_datumDo",w_uvjet_datumDo);

                                           		                                           		
        	textControlsPane.add( "wok", wok );
        	textControlsPane.add( "wcancel", wcancel );
        	textControlsPane.add( "whelp", whelp );      
        	
        	
        	setContentPane(textControlsPane);
        	
        	
            wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                 
                	// Status always comes first, so every later condition can begin with " and ".
                	// For example, status "0, 99", global 0, user "ab" and both dates set give "
                	// status in (0,99)  and global = 0 and (upper(kor_ime) like '%AB%')  and
                	// datum_poc >= '…' and datum_poc <= '…'", with other conditions in between as
                	// filled.
                	String where="";

                	where=where+" status in ("+statusList(w_uvjet_status.getText())+") ";

            		// Non-numeric text makes parseInt throw inside the handler, so sql_where keeps
            		// its old value and the window stays open.
            		if (!w_uvjet_global.getText().isEmpty()) where=where+" and global = "+Integer.parseInt(w_uvjet_global.getText());
            		if (!w_uvjet_oj.getText().isEmpty()) where=where+" and oj = "+Integer.parseInt(w_uvjet_oj.getText());
            		if (w_uvjet_korIme.getText().trim().compareTo("") != 0) {
            			// single quotes are doubled so the text stays inside the SQL literal
            			where=where+" and (upper(kor_ime) like '%"+w_uvjet_korIme.getText().trim().toUpperCase().replace("'", "''")+"%') ";
            			}
            		if (!w_uvjet_vazno.getText().isEmpty()) where=where+" and vazno = "+Integer.parseInt(w_uvjet_vazno.getText());
            		if (w_uvjet_poruka.getText().trim().compareTo("") != 0) {
            			where=where+" and (upper(poruka) like '%"+w_uvjet_poruka.getText().trim().toUpperCase().replace("'", "''")+"%') ";
            			}
            		// The Date is formatted as yyyy-MM-dd before it is concatenated. The database
            		// must accept that text when comparing it with datum_poc.
            		if (w_uvjet_datumOd.getDate() != null) where=where+" and datum_poc >= '"+new SimpleDateFormat("yyyy-MM-dd").format(w_uvjet_datumOd.getDate())+"'";
            		// A null date adds no condition, so an open range at either end is possible;
            		// both bounds test datum_poc with inclusive comparisons.
            		if (w_uvjet_datumDo.getDate() != null) where=where+" and datum_poc <= '"+new SimpleDateFormat("yyyy-MM-dd").format(w_uvjet_datumDo.getDate())+"'";

                	// The condition must be stored before pomrefresh runs, since it is handed over
                	// only through this static field.
                	Do10p01.sql_where = where;
                 	Do10p01.pomrefresh();
  
        			try {
        				// The connection is closed here as well as on window close. The window is
        				// only hidden, not disposed.
        				con.close();
        			    }	     
        		   /*
        		    * Catch and handle any exception which occurs
        		    */
        		    catch (Exception sqle) {
        		    	sqle.printStackTrace();
        		    	System.out.println(sqle.getMessage());
        		    }	  

  	        	f1.setVisible(false);
                	return;
                }
            });

            
            
            // Restores the defaults through clear_data; its return value is not used.
            wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	clear_data();
                }
            });

            whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {

                	String [] ppp = new String[1];
                	// Builds the path from the configured help directory and w_prghelp. With no
                	// setting this becomes "N/A/Do10p01_3.pdf". Fun.run receives it as a
                	// one-element array, and its exceptions are only printed.
                	ppp[0] = helpDirectory +"/"+w_prghelp+".pdf";
                	try {
                		Fun.run(ppp); 
                	}	catch (Exception e) {
                		e.printStackTrace();}
                }
            });

        
        
        
    }
    
    /**
     * Does nothing; every button in this class uses its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) {
    }



    /**
     * Turns a comma list into a list of integers for the IN clause by trimming parts, dropping
     * empty ones and parsing the rest. For example, the padded mask text "0, 99       " gives
     * "0,99", and "007" becomes "7". A non-numeric part throws NumberFormatException to the
     * caller.
     */
    private static String statusList(String text) {
    	StringBuilder sb = new StringBuilder();
    	for (String part : text.split(",")) {
    		String s = part.trim();
    		if (s.isEmpty()) continue;
    		if (sb.length() > 0) sb.append(",");
    		sb.append(Integer.parseInt(s));
    	}
    	return sb.toString();
    }

    /**
     * Resets every filter to the defaults the constructor sets, including today's date for both
     * ends, and returns focus to the first field. It always returns true.
     */
    private boolean clear_data() {

		w_uvjet_global.setValue(new Integer(0));
		w_uvjet_vazno.setValue(new Integer(0));
		w_uvjet_poruka.setText(new String(""));
		w_uvjet_status.setValue(new String("0"));
		w_uvjet_korIme.setText(new String(""));
		w_uvjet_datumOd.setDate(new Date());
		w_uvjet_datumDo.setDate(new Date());
		w_uvjet_oj.setValue(new Integer(0));

		w_uvjet_global.requestFocus();
    	return true;
    }
    
       
    /**
     * The extra Do10p01 parameter means the JVM cannot use this as a program entry point; callers
     * invoke it directly to build and show the window for a given parent.
     */
    public static void main(String[] args, Do10p01 prnt) throws ParseException {
    		
        	Do10p01_3 tf = new Do10p01_3(args, prnt);
        	tf.setVisible(true);

    }

}
