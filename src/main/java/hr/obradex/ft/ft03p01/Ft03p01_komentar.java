/*
 * A comment editor for one partner and sifsp: it shows the text passed in args[10] with a dashed
 * separator, and on Ok stores the area's text in f_tkpref. ins_data looks for rows matching
 * company, partner and sifsp. If one exists, upd_stavka overwrites the opis of the first by redbr;
 * otherwise ins_stavka adds a row numbered one past the partner's highest redbr, dated today.
 * Settings and the connection come from IniXml, and each database method fetches its connection
 * anew into con. main stores the window in the static tf, which Ok hides and disposes only after a
 * successful write.
 */
package hr.obradex.ft.ft03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Ft03p01_komentar extends MyJFrame implements ActionListener
{
	public String  w_prghelp = "Info_komentar";
	public String   helpDirectory = "";
	public String   databaseDirectory = "";
	public String   sNameOfPdf = "";
	public String   acrobatpath = "";
	public String   pdfDirectory = "";
	public String   dbDriver = "";
	public String   dbUrl = "";
	public String   dbUser = "";
	public String   dbPassword = "";
	public  Connection con;

	public String naziv_cjenika="";
	public  Ft03p01_komentar frame;

	public String p_poduzece  = "0";
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";
	
	/**
	 * Taken from args[9] below and args[8] above; a missing or non-numeric argument leaves 0
	 * instead of failing.
	 */
	public int p_sifpart = 0  ;  
	public int p_sifsp = 0  ;
	public String w_filter = "";
	
	protected JLabel poruka;
	protected JLabel poruka1;
	public String  werrmsg = "";
	
	public JTextArea  w_glava ;
	/**
	 * Set by main; the Ok handler closes the window through it, so the dialog should be opened via
	 * main.
	 */
	public static JFrame tf ;
	public JCheckBox w_daliglava;
	
	/**
	 * Marks the first focus gain of the text area, which the focus listener handles differently
	 * from later ones.
	 */
	public boolean prvi_prolaz=true;
	
	public Ft03p01_komentar(String[] args)
	{
		setSize(650, 380);
		Fun.center(this);

		// args must reach index 10, because the text is read from there; indexes 0 to 6 and 10
		// throw out of the constructor when absent, while 8 and 9 are guarded.
		p_poduzece  = args[0] ;
		p_nivo      = args[1] ;
		p_skladiste = args[2] ;
		p_trgovina  = args[3] ;
		p_godina    = args[4] ;
		p_status    = args[5] ;
		p_operater  = args[6] ;
		try
		{
			p_sifpart = Integer.parseInt(args[8]) ;
			
		}
		catch (Exception ep)
		{
			p_sifpart = 0 ;
		}

		try
		{
			p_sifsp = Integer.parseInt(args[9]) ;
			
		}
		catch (Exception ep)
		{
			p_sifsp = 0 ;
		}
	
				

		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// naziv_cjenika is empty here, so this is just pdfDirectory followed by ".pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		 
		w_glava = new JTextArea(15,50);
		w_glava.setLineWrap(true);
		w_glava.setText("") ;
		
		
		// Writes back into the caller's array; a null element shows as "null" followed by the
		// separator, and the user types below the dashed line.
		args[10] = args[10] + "\n" + "-------------------------------------------------------------------------------------" ;
		w_glava.setText(args[10]);
		
		JScrollPane glava_pane = new JScrollPane(w_glava);
		w_daliglava = new JCheckBox();
		JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
		JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));
		w_glavaLabel.setLabelFor(w_glava);
		wl_daliglava.setLabelFor(w_daliglava);
		w_glava.setToolTipText(Fun.Convert("Komentar")) ;
		w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo")) ;
		w_daliglava.setSelected(false);

		
		poruka = new JLabel("                                   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka1 = new JLabel("    ");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		poruka1.setForeground(Color.red);
		
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every cell, so this 5-pixel left inset applies
		// to all of them.
		c.insets.left = 5;


		textControlsPane.setLayout(gridbag);

		// Anchor platno onaj dijela komponente koje dolazi na lijevo u situaciji kad se ona ne bi popuinila
		c.anchor = GridBagConstraints.WEST;		
		c.fill = GridBagConstraints.NONE;       //ne mijenjaj joj veličinu
		c.weightx = 0;
		c.weighty = 0;
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 4;
		c.gridheight = 1;

		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);
		

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_glavaLabel, c);
		textControlsPane.add(w_glavaLabel);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 4;
		c.gridheight = 3;
		gridbag.setConstraints(glava_pane, c);
		textControlsPane.add(glava_pane);

		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// GridBagLayout collapses empty rows, so row 19 sits directly beneath the text area's rows
		// 2 to 4.
		c.gridy = 19;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok      = new JButton("Ok");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		//formiran frame i spreman za podatke iz baze

		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				
				try
				{
					// On failure the window stays open with a red message. On success it closes at
					// once, so the green message set by the insert or update is never seen.
					if(!ins_data())
					{
						poruka.setForeground(Color.red);
						poruka.setText("Podaci nisu spremljeni");
						return;
					}
					
					tf.setVisible(false);
					tf.dispose();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		});

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				System.out.println(ppp);
				
				try
				{
					Fun.run(ppp) ;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

		});


		
		

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);  
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		w_glava.putClientProperty("noautofocus", "true");

		w_glava.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent fe)
			{
				// The first time the area gains focus, focus moves to Help instead. Each later
				// gain appends a newline and puts the caret at the end, so "abc" becomes "abc\n"
				// and typing resumes on a fresh line.
				if(prvi_prolaz)
				{	prvi_prolaz=false;
					whelp.requestFocus();
				}
				else
				{
					String pom="";
					pom   = w_glava.getText() + "\n" ;
					w_glava.setText(pom);
					w_glava.setCaretPosition(w_glava.getText().length()) ;
				}
			}

			public void focusLost(FocusEvent fe)
			{
				
				Fun.MyDebug("-----fokus lost-");
		   }
		});

	}

	public void actionPerformed(ActionEvent e)
	{

	}

	/**
	 * Chooses between update and insert from whether any row exists for this company, partner and
	 * sifsp; only the first row by sifsp, redbr is considered, and any exception yields false.
	 */
	private boolean ins_data()
	{

		
		try
		{
			
			// Each call replaces con with a fresh connection from IniXml rather than reusing one
			// opened earlier.
			con=IniXml.getConnection();
			
			String sql ;
			sql =   " select   t1.poduzece "
				   +" , t1.sifpart  "      
				   +" , t1.datum    "      
				   +" , t1.redbr    "      
				   +" , t1.oper     "      
				   +" , t1.opis     "      
				   +" , t1.status   "      
				   +" , t1.sifsp    "      
				   +" , t1.iznos  " 
				   +"   from f_tkpref t1   "
				   +" where          t1.poduzece    = " + p_poduzece
				   +" and   t1.sifpart     = " + p_sifpart  
				   +" and   t1.sifsp       = " + p_sifsp + " order by t1.sifsp, t1.redbr "
				   ;
	          
			Fun.MyDebug("citaj podatke="+sql);
			
		    Statement stmt_read = con.createStatement();
		    
		    ResultSet rs = stmt_read.executeQuery(sql);
		    if(rs.next()) //ima reda
		    {
		    	if(!upd_stavka(Fun.myGetInt(rs, "redbr")))
		    		return false;
		    	else
		    		return true;
		    	
		    }
		    else
		    {
		    	if(!ins_stavka(Fun.myGetInt(rs, "redbr")))
		    		return false;
		    	else
		    		return true;
		    	
		    }

		    
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
		}

		
	}	

	/**
	 * Numbers the new row as max(redbr)+1 over all of the partner's rows in this company, whatever
	 * their sifsp; existing numbers 1, 2 and 5 give 6.
	 */
	private boolean ins_stavka(int redbr)
	{
		
		int w_redni=1;
		try
		{
		    //ucitaj redni broj
	    	con=IniXml.getConnection();
		    String sql ;
		    
		
		    
		    sql =   " select   max(redbr) as redbr   "   
		   		+"   from f_tkpref  "
		   		+" where          poduzece    = " + p_poduzece 
		   		+" and   sifpart     = " + p_sifpart
		    	;
		    
	    
			Fun.MyDebug("citaj redbr="+sql);
		    	
			Statement stmt_read = con.createStatement();
			    
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) //ima reda
			{
				w_redni = Fun.myGetInt(rs, "redbr") + 1;
			} 

			  
			// Today's date is formatted as dd/MM/yyyy in a formatted field and then re-sliced:
			// characters 0-1 give the day, 3-4 the month, and 6 onward the year. These are rebuilt
			// as yyyy-MM-dd, the only form java.sql.Date.valueOf accepts.
			String dateFormat = "dd/MM/yyyy";
			  JFormattedTextField w_datum  = new JFormattedTextField( new SimpleDateFormat(dateFormat));
			  w_datum.setValue(new Date());
			  
			  
			con=IniXml.getConnection();
		      PreparedStatement stmt = con.prepareStatement("insert into f_tkpref ( poduzece , sifpart  , datum    , redbr    , oper     , opis     , status   , sifsp    , iznos     ) values (?,?,?,?,?, ?,?,?,?)");	
			  
		      // A non-numeric company code throws NumberFormatException here, which the outer
		      // catch turns into false.
		      stmt.setInt(1,Integer.parseInt(p_poduzece));
		      stmt.setInt(2,p_sifpart);	
		      
		      try
				{
					String ddd = w_datum.getText();
					String dday = ddd.substring( 0, 2 );
					String dmonth = ddd.substring( 3, 5 );
					String dyear = ddd.substring( 6 );
					String novi_datum = dyear + "-" + dmonth + "-" + dday ;

					stmt.setDate(3,java.sql.Date.valueOf(novi_datum));

				}
				catch (Exception sqlf)
				{
					System.out.println(sqlf);
					return false;
				}


		      stmt.setInt(4,w_redni);
		      stmt.setString(5, p_operater);
		      // Stored untrimmed, so the separator line and any newlines added on focus are saved
		      // as well; upd_stavka stores trimmed text.
		      stmt.setString(6, w_glava.getText());
		      // New comment rows always get status 0 and amount 0.00.
		      stmt.setInt(7,0);
		      stmt.setInt(8,p_sifsp);
		      stmt.setDouble(9, 0.00);
		   
		    Fun.MyDebug(stmt.toString());
		    stmt.executeUpdate();

		    stmt.close();

		    poruka.setForeground(Color.green.darker());
		    poruka.setText("Podaci dodani"); 
		    
			return true;
			
			
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			return false ;
		}

		
	}	

	
	
	private boolean upd_stavka(int redbr)
	{
		try
		{
			// Blank text is reported as success without touching the database, so Ok closes the
			// window and leaves the existing comment unchanged.
			if(w_glava.getText().trim().compareTo("")==0)
				return true;
			con=IniXml.getConnection();

			
			// The row is identified by company, partner and the redbr that ins_data read; sifsp is
			// not repeated here, because redbr was taken from a row already matching it.
			PreparedStatement stmt = con.prepareStatement("update f_tkpref set  opis     = ?  where poduzece    = " + p_poduzece 
						+" and   sifpart     = " + p_sifpart               
						+" and   redbr       = " + redbr   						
						) ;	
				
			stmt.setString(1, w_glava.getText().trim());
					
			Fun.MyDebug(stmt.toString()); 
			stmt.executeUpdate();
			
			stmt.close();
		    poruka.setForeground(Color.green.darker());
		    poruka.setText("Podaci promjenjeni");
		    
		    return true;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
		}

		
	}	

	
	
	/**
	 * The window is stored in tf before it is shown, because the Ok handler needs tf; constructor
	 * failures, such as a short args array, are only printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			
			 tf = new Ft03p01_komentar(args);
			 
			 tf.setVisible(true); 
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
