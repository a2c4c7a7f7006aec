/*
 * Builds a Swing form that adds one row to table tvrplac for the company number passed in args.
 * The constructor reads settings through IniXml and opens a JDBC connection in con, which the
 * window listener closes when the window closes. It then lays the fields out in a grid, adding the
 * tip_u_ok row only when Fun.read_chk returns 1. OK runs ctrl_plac, then ins_sifplac, which checks
 * for an existing row with the same code and company before inserting; only a successful insert
 * calls parent.pomrefresh(). Clear resets the fields, and the help button opens a PDF through
 * Fun.run.
 */
package hr.obradex.mpvp.mp07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Teftpos_Combo;
import hr.obradex.util.TipOk_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp07p01_1 extends MyJFrame implements ActionListener
  		{
  		
		
	/**
	 * Base name of the help PDF; the help button joins it to helpDirectory, giving helpDirectory +
	 * "/Mp07p01_1.pdf".
	 */
	public String w_prghelp="Mp07p01_1";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * These four come from IniXml in the constructor and are used only there, to open con.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Shared by Fun.read_chk, both statements in ins_sifplac and the window-closing handler. If
	 * the connection attempt fails it stays null, and those uses raise exceptions that are only
	 * printed or shown in poruka.
	 */
	public Connection con;
	
	/**
	 * Filled from args[0] to args[6] in the constructor. w_poduzece is parsed as an int for
	 * read_chk, the combo and both SQL statements, so it must hold a number.
	 */
	public String w_poduzece = "0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	
	/**
	 * Message line under the form: ctrl_plac and ins_sifplac write errors to it in red, and a
	 * successful insert writes to it in dark green.
	 */
	protected JLabel poruka;

	 public String werrmsg = "";
	 
	 public JFormattedTextField  w_sifplac;
	 public JFormattedTextField  w_nazplac;
	 public JFormattedTextField  w_statusv;
	 public JFormattedTextField  w_oznfis;
	 public JFormattedTextField  w_eracun;
	 public JFormattedTextField  w_tipuok;
	 public JFormattedTextField  w_sifpos;
			 
	Mp07p01_1 f1;
	 
	 Mp07p01 parent = null;
	
     
 	/**
 	 * Set once in the constructor; when it is 1, the tip_u_ok row is shown and ctrl_plac requires
 	 * a non-zero value in it.
 	 */
 	int ima_li_OK = 0;
	 	            
	 	            
	 	            
	 	
	
  /**
   * args must have at least seven elements, read by position, or the constructor fails with
   * ArrayIndexOutOfBoundsException; prnt may be null, and then a successful insert refreshes
   * nothing.
   */
  public Mp07p01_1(String[] args, Mp07p01 prnt)
  	{
    super.setTitle("Dodavanje nove vrste pla\u0107anja"); 
    parent = prnt;
    
    f1 = this;
    f1.setSize(750,350);
    Fun.center(this);
    
    
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    
	 // A failure here is only printed, and the option lookups below still run.
	 try {  
		 IniXml.IniXml(); 
		 } catch (Exception ep) {
			 	   ep.printStackTrace();
	     	 }				
	// Each lookup passes "N/A" as its fallback value.
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");		
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");	

    
		  // The driver class named in settings is loaded by name before the connection is
		  // requested; any failure is logged and leaves con null.
		  try {
		  String databaseDriverName = dbDriver;
	      Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	      } catch (Exception sqle){
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	      }	
		f1.addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e)
			   { 
				 try {
 	        		con.close();
 	        		} catch(Exception sqle){
		        	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
	        		}
			   }
			  });
        
		// Integer.parseInt throws NumberFormatException if w_poduzece is not numeric, which stops
		// the constructor here.
		ima_li_OK = Fun.read_chk(Integer.parseInt(w_poduzece),"OK.ALL",1,con);

        	// The pattern "#0" is also used for w_tipuok below, so both fields parse and show
        	// whole numbers the same way.
        	DecimalFormat f_sifplac = new DecimalFormat("#0");
			w_sifplac = new JFormattedTextField(f_sifplac);
			w_sifplac.setValue(new Integer(0));
			JLabel l_sifplac = new JLabel(Fun.Convert("[ifra pla}anja : "));
			w_sifplac.setToolTipText(Fun.Convert("[ifra pla}anja"));
			w_sifplac.setColumns(3);
			
			w_nazplac = new JFormattedTextField();
			w_nazplac.setValue(new String(""));
			JLabel l_nazplac = new JLabel(Fun.Convert("Naziv pla}anja : "));
			w_nazplac.setToolTipText(Fun.Convert("Naziv pla}anja"));
			w_nazplac.setColumns(35);
			
        	// Unlike the other numeric fields, this one gets no starting value, so it opens empty
        	// and ctrl_plac rejects it until 0 or 1 is typed.
        	DecimalFormat f_statusv = new DecimalFormat("#0");
			w_statusv = new JFormattedTextField(f_statusv);
			JLabel l_statusv = new JLabel(Fun.Convert("Status"));
			w_statusv.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
			w_statusv.setColumns(5);
			
			w_oznfis = new JFormattedTextField();
			w_oznfis.setValue(new String(""));
			JLabel l_oznfis = new JLabel(Fun.Convert("Oznaka za fiskalizaciju : "));
			w_oznfis.setToolTipText(Fun.Convert("G \u2013 gotovina,K \u2013 kartice,C \u2013 \u010dek,T \u2013 transakcijski ra\u010dun,O \u2013 ostalo(vi\u0161e na\u010dina pla\u0107anja  i sve ostalo)"));
			w_oznfis.setColumns(1);
			
        	DecimalFormat f_eracun = new DecimalFormat("#####0");
			w_eracun = new JFormattedTextField(f_eracun);
			w_eracun.setValue(new Integer(0));
			JLabel l_eracun  = new JLabel(Fun.Convert("[ifra za E-ra\u010dun : "));
			w_eracun.setToolTipText(Fun.Convert("[ifra pla}anja za e-ra\u010dun (40 za transkacijski ra\u010dun ( UNCL4461 )"));
			w_eracun.setColumns(5);
			
			// This field and its label are created in every case but are placed on the form only
			// when ima_li_OK is 1; otherwise it keeps 0 and that value is what gets inserted.
			w_tipuok  = new JFormattedTextField(f_sifplac);
			w_tipuok.setColumns(1);
    		w_tipuok.setValue(new Integer(0));
    		JLabel l_tipuok  = new JLabel(Fun.Convert("Tip u obrtni\u010dkim knjigama : "));
			l_tipuok.setLabelFor(w_tipuok);
    		w_tipuok.setToolTipText(Fun.Convert("Tip u obrtni\u010dkim knjigama"));	
    		
    		TipOk_Combo Ctip = new TipOk_Combo(w_tipuok,25);
	        
			DecimalFormat  f_sifpos = new DecimalFormat("#0");
			w_sifpos= new JFormattedTextField(f_sifpos);
			// The combo is built from the field it sits next to and from the company number.
			Teftpos_Combo Csifpos = new Teftpos_Combo(w_sifpos,30, Fun.Str2Int(w_poduzece));
			w_sifpos.setValue(new Integer(0));
		
			JLabel l_sifpos = new JLabel("\u0160ifra POS-a : ");
			l_sifpos.setLabelFor(w_sifpos);
			w_sifpos.setToolTipText("\u0160ifra EftPOS ure\u0111aja");
			w_sifpos.setColumns(3);
		        
        	poruka = new JLabel(" ");
		    poruka.setHorizontalAlignment(JLabel.CENTER);
		    poruka.setForeground(Color.red);    
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
		    JPanel textControlsPane = new JPanel();
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();

		    textControlsPane.setLayout(gridbag);

		    // Labels go in column 0, anchored east, and fields in column 1, anchored west, one per
		    // row from 0 to 5.
		    c.anchor = GridBagConstraints.EAST;
		    c.fill = GridBagConstraints.NONE;
		    c.weightx = 0.0;
		    c.weighty = 0.0;
		    c.insets.top = 5;

			c.gridx = 0;
			c.gridy = 0;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_sifplac, c);
		    textControlsPane.add(l_sifplac);
			 
			c.gridx = 0;
			c.gridy = 1;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_nazplac, c);
		    textControlsPane.add(l_nazplac);

			c.gridx = 0;
			c.gridy = 2;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_statusv, c);
		    textControlsPane.add(l_statusv);
		    
			c.gridx = 0;
			c.gridy = 3;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_oznfis, c);
		    textControlsPane.add(l_oznfis);
		    
			c.gridx = 0;
			c.gridy = 4;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_eracun, c);
		    textControlsPane.add(l_eracun);
		    
		    c.gridx = 0;
			c.gridy = 5;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_sifpos, c);
		    textControlsPane.add(l_sifpos);
		    
		    
		    c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 0;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_sifplac, c);
		    textControlsPane.add(w_sifplac);
			 
			c.gridx = 1;
			c.gridy = 1;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_nazplac, c);
		    textControlsPane.add(w_nazplac);

			c.gridx = 1;
			c.gridy = 2;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_statusv, c);
		    textControlsPane.add(w_statusv);
		    
			c.gridx = 1;
			c.gridy = 3;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    
		    gridbag.setConstraints(w_oznfis, c);
		    textControlsPane.add(w_oznfis);
		    
			c.gridx = 1;
			c.gridy = 4;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_eracun, c);
		    textControlsPane.add(w_eracun);

			c.gridx = 1;
			c.gridy = 5;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_sifpos, c);
		    textControlsPane.add(w_sifpos);

			// The POS combo is given the same cell (1,5) as w_sifpos but is anchored east, so both
			// share that grid cell.
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 1;
			c.gridy = 5;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(Csifpos, c);
		    textControlsPane.add(Csifpos);
		    
		    c.anchor = GridBagConstraints.WEST;
		    
			
		    // Row 6 holds the tip_u_ok label, field and combo, added only when the read_chk flag
		    // is 1.
		    if ( ima_li_OK == 1)
		    	{
		    	
		    	  c.gridx = 0;
				  c.gridy = 6;
				  c.gridwidth = 1;
				  c.gridheight = 1;
				  gridbag.setConstraints(l_tipuok, c);
				  textControlsPane.add(l_tipuok);

				  c.gridx = 1;
				  c.gridy = 6;
				  c.gridwidth = 1;
				  c.gridheight = 1;
				  gridbag.setConstraints(w_tipuok, c);
				  textControlsPane.add(w_tipuok);
				  
				  c.gridx = 2;
				  c.gridy = 6;
				  c.gridwidth = 1;
				  c.gridheight = 1;
				  gridbag.setConstraints(Ctip, c);
				  textControlsPane.add(Ctip);   
				     
		    	  
		    	
		    	}
		    
		    // The message spans the rest of the row at gridy 14; GridBagLayout gives empty rows no
		    // height, so it sits right below the last used row.
		    c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor     = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 14;
		    gridbag.setConstraints(poruka, c);

		    textControlsPane.add(poruka);
		    
		    textControlsPane.setBorder(
		    		BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		    
		    JPanel leftPane = new JPanel();
		    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		    leftPane.setLayout(leftBox);
		    leftPane.add( textControlsPane );
		    
		    JPanel p = new JPanel();
			JButton wok  = new JButton("OK");
			JButton wcancel  = new JButton(Fun.Convert("Clear"));
			JButton whelp  = new JButton(Fun.Convert("Pomo}"));
			
			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_C);
			whelp.setMnemonic(KeyEvent.VK_H);

			
			// The message is cleared first so an old error does not stay up. The insert runs only
			// if validation passes, and the parent list is refreshed only when the insert returns
			// true.
			wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
				{
					poruka.setText(" ");
					if (ctrl_plac())
					{
					// The parent refresh runs only after a successful insert.
					if (ins_sifplac() && parent != null) {parent.pomrefresh(); }
					}
					
				}});
			
			wcancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
					{
				    clear_data();
					}});

			// Builds the PDF path from helpDirectory; if the key was missing this becomes
			// "N/A/Mp07p01_1.pdf". Any failure from Fun.run is only printed.
			whelp.addActionListener(new ActionListener(){
	 		  public void actionPerformed(ActionEvent evt)
	 		        {
 		        	String[] ppp = new String[1];
	 		        ppp[0]=(helpDirectory + "/" +w_prghelp + ".pdf");
	 		        try
	       	        	{
	 		        	Fun.run(ppp);
	       	        	}
	 		        	catch (Exception ep){ep.printStackTrace();}
	 			      }	    
	 			    });
			
			p.add(wok);
			p.add(wcancel);
			p.add(whelp);
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);		    
			p.setLayout(leftBox1);
			
			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);
		    setContentPane(contentPane);
		    Fun.center(this);
		 
		}

	
/**
 * The buttons use their own anonymous listeners, so this method of the frame is empty.
 */
public void actionPerformed(ActionEvent e) {}

/**
 * Resets five fields to 0 or an empty string; w_oznfis and w_tipuok keep their current values.
 * Always returns true, and callers ignore the result.
 */
private boolean clear_data()
	{
	w_sifplac.setValue(new Integer(0));
	w_nazplac.setValue(new String(""));
	w_statusv.setValue(new Integer(0));
	w_eracun.setValue(new Integer(0));
	w_sifpos.setValue(new Integer(0));
	return(true);
	}

/**
 * Checks run in order and stop at the first failure. Most failures move focus to the offending
 * field and put a message in poruka; the method returns true only when every check passes.
 */
private boolean ctrl_plac()
	{
	if (w_sifplac.getText().trim().length() == 0 )
		{
		w_sifplac.requestFocus();
		poruka.setText(Fun.Convert("Unos {ifre pla}anja je obavezan"));
	    return(false);
	    }
	else
		{
		// The comparison is on the trimmed text, so only the exact text "0" is rejected here.
		if (w_sifplac.getText().trim().compareTo("0") == 0 ) 
		  	{
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("[ifra pla}anja ne mo`e biti 0 !"));
			return(false);
			}
		}
	// Allows at most two characters; for example "123" fails here after passing the two checks
	// above.
	if (w_sifplac.getText().trim().length() > 2 ) 
	  	{
		w_sifplac.requestFocus();
		poruka.setText(Fun.Convert("[ifra pla}anja smije imati najvi{e 2 znamenki"));
		return(false);
	  	}

	if (w_nazplac.getText().trim().length() == 0 )
		{
		w_nazplac.requestFocus();
	   	poruka.setText(Fun.Convert("Naziv pla}anja obavezan"));
	   	return(false);
	    }
   	// Status must be exactly the text "0" or "1"; an empty field fails because "" matches neither.
   	if (w_statusv.getText().trim().compareTo("0") != 0 && w_statusv.getText().trim().compareTo("1") != 0) 
	  	{
		w_statusv.requestFocus();
		poruka.setText(Fun.Convert("Nedozvoljena vrijednost statusa"));
		return(false);
	  	}
   	// The comparison is case-sensitive, so a lowercase "g" fails here even though ins_sifplac
   	// uppercases the value. This branch sets the color and message but does not move focus.
   	if ((w_oznfis.getText().trim().compareTo("G") != 0)&&
	   		(w_oznfis.getText().trim().compareTo("K") != 0)&&
	   			(w_oznfis.getText().trim().compareTo("C") != 0)&&
	   				(w_oznfis.getText().trim().compareTo("T") != 0)&&
	   					(w_oznfis.getText().trim().compareTo("O") != 0))
	   		 {
	   		poruka.setForeground(Color.red);
	   		poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste pla\u0107anja mora bit G,K,C,T ili O !! "));
	   		return(false);
	   		 }
	    
   	if ( ima_li_OK == 1 )
   		{
   		// Both "0" and an empty field count as missing.
   		if ( ( w_tipuok.getText().trim().compareTo("0") == 0 ) || (w_tipuok.getText().trim().compareTo("")==0) )
   			{
   			w_tipuok.requestFocus();
   			poruka.setText(Fun.Convert("Za korisnike koji koriste program 'Obrtni\u010dke knjige' ovo polje je obavezno!"));
   			return(false);
   			}
   		}
	return(true);
	}

/**
 * Prepares the insert, then looks for a row with the same sifplac and poduzece and stops with a
 * message if one exists. Otherwise it binds the eleven columns and executes. It returns true only
 * after a completed insert, which is what makes the OK handler refresh the parent.
 */
private boolean ins_sifplac()
	{
    String sql;
	
	// Both the check and the insert parse the raw field text. A value the formatter displays with
	// grouping, or an empty numeric field, throws NumberFormatException, which the catch below
	// logs and shows in the message line.
	try {
			    PreparedStatement stmt = con.prepareStatement( 
			    		  "insert into tvrplac( poduzece,  sifplac ,  nazplac ,  ulupr   ,  vp      ,  sifplac2,  status  ,  oznfis ,   e_racun_vrplac,  tip_u_ok  , sifpos ) values (?,?,?,?,?,?,?,?,?,?,? )"  );
			  
			    sql = 	"select * from tvrplac where " +
			  			" sifplac = ?" +
			  			" and " +
			  			"poduzece = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_sifplac.getText()));
				stmt_read.setInt(2,Integer.parseInt(w_poduzece));
				ResultSet rs =  stmt_read.executeQuery();
				
				// A match means the code is already used for this company; returning false here
				// also skips the parent refresh.
				if (rs.next()) {
					poruka.setForeground(Color.red);
			  		poruka.setText(Fun.Convert("Vrsta pla}anja ve} postoji !! ")); 
			  		stmt_read.close();
			  		return false;
			  		}
			    
			    stmt.setInt(1,Integer.parseInt(w_poduzece));
			    stmt.setInt(2,Integer.parseInt(w_sifplac.getText()));
			    // The name is stored as typed, without trimming, though ctrl_plac checked only
			    // that its trimmed form is non-empty.
			    stmt.setString(3,w_nazplac.getText());
			    // ulupr, vp and sifplac2 are always written as 0 by this form.
			    stmt.setInt(4,0);
			    stmt.setInt(5,0);
			    stmt.setInt(6,0);
			    stmt.setInt(7,Integer.parseInt(w_statusv.getText()));
			    // Stored trimmed and uppercased; ctrl_plac has already limited it to one of G, K,
			    // C, T or O.
			    stmt.setString(8,w_oznfis.getText().trim().toUpperCase());
			    stmt.setInt(9,Integer.parseInt(w_eracun.getText()));
			    stmt.setInt(10,Integer.parseInt(w_tipuok.getText()));
			    stmt.setInt(11,Integer.parseInt(w_sifpos.getText()));
			    
			    stmt.executeUpdate();
			    
			    // Green marks success, in contrast to the red used for every error in this form.
			    poruka.setForeground(Color.green.darker());
			    poruka.setText("Podaci dodani");
				     
			    stmt_read.close();
			    // Clearing sets the code back to 0, so pressing OK again at once fails the
			    // zero-code check in ctrl_plac instead of reaching the duplicate check.
			    clear_data();
			    
			    } catch (Exception sqle){
				   // Any SQL or parse error ends up here: it is printed, shown in red after a
				   // fixed prefix, and reported as failure.
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				   poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Gre{ka kod dodavanja : ") + sqle.getMessage());
				   return false;
			}
		
		return(true);
		}
   

/**
 * This main takes a second parameter, so the JVM cannot use it to start the program; callers use
 * it to build and show the form in one step.
 */
public static void main(String[] args,Mp07p01 prnt)
	{
    Mp07p01_1 tf = new Mp07p01_1(args,prnt);
    tf.setVisible(true);
	}

}
