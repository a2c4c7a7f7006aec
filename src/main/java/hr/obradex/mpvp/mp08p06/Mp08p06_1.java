/*
 * Shows a Swing form that links one article to an SZB catalogue entry, or removes that link, by
 * writing or clearing the sifart column of the tfitosta row keyed by company, pppId and pid. The
 * constructor loads settings and the shared connection con through IniXml, looks up the article
 * name and the catalogue name, and lays out the form with XmFormLayout constraints. The link and
 * unlink buttons run ctrl_all first and then povezi or prekini. The next-article button calls
 * GetNArt, which steps through the parent's article group using the parent's filter flags. A
 * successful change, and closing the window, call the parent's pomrefresh.
 */
package hr.obradex.mpvp.mp08p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfito_Search;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame for linking an article with an SZB entry.
 * Constructor args: p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, operater, sifart, pppid, pid
 */
public class Mp08p06_1 extends MyJFrame  {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Mp08p06_1.pdf.
	 */
	public String w_prghelp = "Mp08p06_1";
	public String helpDirectory = "";
	
	public String databaseDirectory = "";	  
	public String sNameOfPdf = "";
	public String acrobatpath = "";
    public String pdfDirectory = "";

    public String dbDriver    = "";
    public String dbUrl       = "";
    public String dbUser      = "";
    public String dbPassword  = "";
    /**
     * The single connection used by every query and update in this form. If IniXml.getConnection
     * throws, it stays null, so later calls fail into their own catch blocks.
     */
    public Connection con;
        
    public String dateFormat = "dd/MM/yyyy";
    
    /**
     * Context values copied from constructor args 0–6. They stay strings and are parsed with
     * Fun.Str2Int whenever they are bound into SQL.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    
    /**
     * Status line under the fields: dark green for success, red when there is no next article, and
     * it also shows validation messages from ctrl_all.
     */
    JLabel poruka;
    Mp08p06 parent;
    Mp08p06_1 frame;
    public String werrmsg = "";
    
    JFormattedTextField w_sifart;
    JFormattedTextField w_nazart;
    JFormattedTextField w_pppid;
    JFormattedTextField w_pid;
    Tfito_Search Cfito;
    
    JLabel l_sifart;
    JLabel l_pppid;
    
    /**
     * args[0..6] are the context values, args[7] is the article code, and args[8] and args[9] are
     * the starting pppid and pid. The ParseException comes from building the MaskFormatter.
     */
    public Mp08p06_1(String[] args, Mp08p06 prnt) throws ParseException {

    	super.setTitle("Povezivanje Artikal <--> SZB");
    	frame = this;
    	parent = prnt;
        
    	p_poduzece 	     = args[0];
	    p_nivo     	     = args[1];
	    p_skladiste	     = args[2];
	    p_trgovina       = args[3];
	    p_godina     	 = args[4];
	    p_status     	 = args[5];
	    p_operater       = args[6];
	         
	    // IniXml must be initialised before opcije is read. A failure here is only printed, and
	    // the lookups below still run.
	    try { IniXml.IniXml(); } catch( Exception ep ) { ep.printStackTrace(); }
	      
	    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A" );
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A" );
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser            = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    
    
	    try {
	    	con = IniXml.getConnection();
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }    

        // Closing the window, from the title bar or from Izlaz, asks the parent to refresh. Any
        // exception from that refresh is swallowed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	try {
            		parent.pomrefresh();
            	} catch( Exception e1 ) {
               	}
            }
         });
            
        // These patterns have no grouping separator, so a code such as 123456 is shown as 123456
        // and not 123,456.
        DecimalFormat f_sifra4 = new DecimalFormat("###0");
        DecimalFormat f_sifra9 = new DecimalFormat("########0");
        
        // Sixty-four '*' positions, and '*' accepts any character, so the name field holds up to
        // 64 characters of any kind.
        MaskFormatter f_a64 = new MaskFormatter("****************************************************************");

        w_sifart = new JFormattedTextField( f_sifra9 );
        w_nazart = new JFormattedTextField( f_a64 );
        w_sifart.setValue( new Integer( Fun.Str2Int(args[7]) ) );
        String nazart = CitajArt(p_poduzece, args[7]);
        w_nazart.setValue( nazart );
        
        w_pppid = new JFormattedTextField( f_sifra4 );
        w_pid   = new JFormattedTextField( f_sifra4 );
        w_pppid.setValue( new Integer( Fun.Str2Int(args[8]) ) );
        w_pid.setValue( new Integer( Fun.Str2Int(args[9]) ) );
        
        Cfito = new Tfito_Search(w_pppid, w_pid, p_poduzece);
        // If no catalogue entry matches the given pppid, the first word of the article name seeds
        // the search text. For example, "ASPIRIN 500 mg" gives "ASPIRIN". A name with no space
        // leaves the text empty.
        String fitonam = CitajFito(p_poduzece, args[8], args[9] ); 
        if ( fitonam.length() == 0 ) {
        	int i1 = nazart.indexOf( " " );
        	if ( i1 > 0 ) {
        		fitonam = nazart.substring( 0, i1 );
        	}
        }
        Cfito.setText( fitonam );
        
        w_sifart.setHorizontalAlignment( SwingConstants.RIGHT );
        w_pppid.setHorizontalAlignment( SwingConstants.RIGHT );
        w_pid.setHorizontalAlignment( SwingConstants.RIGHT );
        w_nazart.setHorizontalAlignment( SwingConstants.LEFT );
        Cfito.setHorizontalAlignment( SwingConstants.LEFT );
        
        l_sifart = new JLabel("Artikal");
        l_pppid  = new JLabel("SZB iz kataloga");
        
        // Binding each label to its field lets Fun.ctrl_Unos_Ob receive the label together with
        // the field it checks.
        l_sifart.setLabelFor( w_sifart );
        l_pppid.setLabelFor( w_pppid );
        
        w_pppid.setToolTipText( "Šifra SZB" );
        w_pid.setToolTipText( "Šifra neto količine SZB" );
        Cfito.setToolTipText( "Naziv i pakiranje SZB (F9 za pretraživanje)" );
        
        w_sifart.setColumns( 8 );
        w_pppid.setColumns( 4 );
        w_pid.setColumns( 4 );
        
        JPanel textControlsPane = new JPanel();
         
        poruka   = new JLabel(" ");
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
        poruka.setForeground( Color.green.darker() );
       
        JButton wpovezi   = new JButton("Poveži");
        JButton wprekini  = new JButton("Prekini vezu");
        JButton wsljedeci = new JButton("Sljedeći");
        JButton wizlaz    = new JButton("Izlaz");
        JButton whelp     = new JButton("Pomoć");
        	
        // The mnemonics give Alt+V (link), Alt+K (unlink), Alt+S (next), Alt+I (exit) and Alt+P
        // (help).
        wpovezi.setMnemonic(KeyEvent.VK_V);
        wprekini.setMnemonic(KeyEvent.VK_K);
        wsljedeci.setMnemonic(KeyEvent.VK_S);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);

        // Clears the status, validates, then writes the link. The parent refresh is queued with
        // invokeLater so it runs after this handler has finished and the status text is set.
        // Database errors arrive as BMException and are shown in a dialog.
        wpovezi.addActionListener( new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		poruka.setText( " " );
        		if ( ctrl_all() ) {
	            	try {	            	  
	            		povezi();
	        			poruka.setForeground( Color.green.darker() ); 
	            		poruka.setText( "Artikal je povezan." );
	            		SwingUtilities.invokeLater( new Runnable() {
	        				public void run() {
		            			parent.pomrefresh();
	        				}
	        			});
	            	} catch (Exception sqle) {
	                    try {
	                	   sqle.printStackTrace();
	                	   System.out.println(sqle.getMessage());
	                	   Fun.ErrDialog(null, sqle.getLocalizedMessage() );
	                   } catch( Exception e1 ) {
	                	   ;
	                   }            	  
	            	}
        		}
            }
         });        
        wprekini.addActionListener( new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		poruka.setText( " " );
        		if ( ctrl_all() ) {
        			try {
        				prekini();
        				poruka.setForeground( Color.green.darker() ); 
        				// Echoes the key that was cleared. For example, article 1234 with SZB 56/2
        				// gives "Veza 1234 <-> 56/2 prekinuta."
        				poruka.setText( "Veza " + Fun.Str2Long( w_sifart.getText().trim() ) + " <-> " + Fun.Str2Int(w_pppid.getText().trim()) + "/" + Fun.Str2Int(w_pid.getText().trim()) + " prekinuta."  );
	            		SwingUtilities.invokeLater( new Runnable() {
	        				public void run() {
		            			parent.pomrefresh();
	        				}
	        			});
	                } catch (Exception sqle) {
	                    try {
	                	   sqle.printStackTrace();
	                	   System.out.println(sqle.getMessage());
	                	   Fun.ErrDialog(null, sqle.getLocalizedMessage() );
	                   } catch( Exception e1 ) {
	                	   ;
	                   }            	  
	            	}
        		}
            }
         });        
        // Moves to the next unlinked article whose code is above the current one. It resets pppid
        // and pid to 0 and seeds the search text with the article name's first word. GetNArt
        // returns 0 both when nothing matches and when the query fails, and both cases show "Nema
        // dalje".
        wsljedeci.addActionListener( new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		 try {
                 	int nextart = GetNArt(p_poduzece, Fun.Str2Int(w_sifart.getText().trim()) );
                 	if ( nextart != 0 ) {	
                 		w_sifart.setValue( new Integer(nextart) );
                 		String nazart = CitajArt(p_poduzece, nextart + "");
                 		w_nazart.setValue( nazart );
                 		w_pppid.setValue( new Integer(0) );
                 		w_pid.setValue( new Integer(0) );
                 		String fitonam = "";
                 		int i1 = nazart.indexOf( " " );
                    	if ( i1 > 0 ) {
                    		fitonam = nazart.substring( 0, i1 );
                    	}
                 		
                 		Cfito.setText( fitonam );
                 		Cfito.requestFocusInWindow();
                 		poruka.setText( " " );
                 	} else {
                		poruka.setForeground( Color.red );
                 		poruka.setText( "Nema dalje (za zadane uvjete)" );
                 		Fun.MsgSound();
                 	}
                 } catch (Exception ep) {
                	 ep.printStackTrace();
                	 Fun.ErrDialog(frame, ep.getMessage() );
                 }                
        	}
         });        
        // Sends a synthetic WINDOW_CLOSING event so the window listener's parent refresh runs
        // exactly as it does for a title-bar close.
        wizlaz.addActionListener( new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }  
         });        
        whelp.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent evt ) { 
                // The help file path is built as helpDirectory + "/" + w_prghelp + ".pdf" and
                // passed to Fun.run in a one-element array.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" }; 
                try {
                	Fun.run( ppp );
                } catch( Exception e ) {
                	e.printStackTrace();
                }   
            }
         });

        JPanel por = new JPanel();
        por.setLayout( new GridLayout() );
        por.add( poruka );
        por.setPreferredSize(new Dimension(720, 20)); 
      
        // The article row sits 20 px from the top, and the SZB row sits 12 px below it. w_sifart
        // aligns with w_pppid, and the name field spans the same width as Cfito. The button row is
        // anchored on wsljedeci, centred at the bottom: Poveži and Prekini vezu chain to its left
        // and Izlaz and Pomoć to its right, with 4 px gaps. The status panel sits just above the
        // buttons.
        String[] cons = new String[] {
        	"l_sifart.top=form.top+20",
        	"l_sifart.left=form.left+20",
        	"w_sifart.vcenter=l_sifart.vcenter",
        	"w_sifart.left=w_pppid.left",
        	"w_nazart.vcenter=l_sifart.vcenter",
        	"w_nazart.left=Cfito.left",
        	"w_nazart.right=Cfito.right",
        	"l_pppid.left=l_sifart.left",
        	"l_pppid.top=l_sifart.bottom+12",
        	"w_pppid.vcenter=l_pppid.vcenter",
        	"w_pppid.left=l_pppid.right+8",
        	"w_pid.vcenter=l_pppid.vcenter",
        	"w_pid.left=w_pppid.right+8",
        	"Cfito.vcenter=l_pppid.vcenter",
        	"Cfito.left=w_pid.right+8",
        	"Cfito.right=form.right-20",
        	"por.bottom=wizlaz.top-4",
        	"por.hcenter=form.hcenter",
        	
        	"wpovezi.top=wsljedeci.top",
        	"wpovezi.right=wprekini.left-4",
        	"wprekini.top=wsljedeci.top",
        	"wprekini.right=wsljedeci.left-4",
        	
        	"wsljedeci.bottom=form.bottom-2",
        	"wsljedeci.hcenter=form.hcenter",
        	"wizlaz.top=wsljedeci.top",
        	"wizlaz.left=wsljedeci.right+4",
        	"whelp.top=wsljedeci.top",
        	"whelp.left=wizlaz.right+4"
        };
            
        XmFormLayout mfm = new XmFormLayout(cons);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(600, 170)); 
        
        // Each name passed to add must match a name used in cons, or XmFormLayout cannot place
        // that component.
        textControlsPane.add("l_sifart", l_sifart);
        textControlsPane.add("l_pppid", l_pppid);         
        textControlsPane.add("w_sifart", w_sifart);
        textControlsPane.add("w_nazart", w_nazart);
        textControlsPane.add("w_pppid", w_pppid);         
        textControlsPane.add("w_pid", w_pid);
        textControlsPane.add("Cfito", Cfito);         

        textControlsPane.add("por", por);  
             
        textControlsPane.add("wpovezi", wpovezi);
        textControlsPane.add("wprekini", wprekini);    	
        
        textControlsPane.add("wsljedeci", wsljedeci);
        textControlsPane.add("wizlaz", wizlaz);    	
        textControlsPane.add("whelp", whelp);    	
      
        setContentPane(textControlsPane);
        
        // The article fields are read-only. The article changes only through the Sljedeći button,
        // so the link key comes from the SZB fields and the article comes from navigation.
        w_sifart.setEnabled(false);
        w_nazart.setEnabled(false);
        
        // The focus request is deferred until the frame has been built, which puts the cursor in
        // the SZB search field first.
        SwingUtilities.invokeLater( new Runnable() {
        	public void run() {
        		Cfito.requestFocusInWindow();
        	}
        });
        setSize( 800, 180 );
        Fun.center(this);
    
    }

    /**
     * Resets only the SZB side of the form (codes to 0 and an empty search text) and leaves the
     * article untouched.
     */
    private void clear_data() {
    	w_pppid.setValue( new Integer(0) );
		w_pid.setValue( new Integer(0) );
		Cfito.setText( "" );
    }
    
    /**
     * Checks the article code (length argument 9), then pppid and pid (4 each), and stops at the
     * first failure, leaving the message in poruka. The pid check reuses the l_pppid label,
     * because both SZB fields share that row's label.
     */
    private boolean ctrl_all() {
    	try {
	    	if ( !Fun.ctrl_Unos_Ob(poruka, w_sifart, l_sifart, 9) ) {
	    		return false;
	    	}
	    	if ( !Fun.ctrl_Unos_Ob(poruka, w_pppid, l_pppid, 4) ) {
	    		return false;
	    	}
	    	if ( !Fun.ctrl_Unos_Ob(poruka, w_pid, l_pppid, 4) ) {
	    		return false;
	    	}
	    	return true;
    	} catch( Exception e ) {
    		e.printStackTrace();
    		System.out.println( e.getMessage() );
    		poruka.setText( e.getMessage() );
    		return true;
    	}
    }
    
	/**
	 * Reads the key from the form and sets sifart on the matching tfitosta row inside a
	 * transaction. On any error it rolls back and restores autocommit before throwing BMException,
	 * so the status line and parent refresh in the caller are skipped.
	 */
	private void povezi() throws BMException  {
	  
  		long sifart = Fun.Str2Long( w_sifart.getText().trim() );
  		int pppid = Fun.Str2Int(w_pppid.getText().trim());
  		int pid = Fun.Str2Int(w_pid.getText().trim());
	
	    try {
		  con.setAutoCommit( false );
		  PreparedStatement stmt = con.prepareStatement("update tfitosta " +
				  										" set sifart =  ? " +
				  										" where poduzece  = ?   " +
				  										"   and pppId     = ?   " +
				  										"   and pid       = ?   " );
		  
		  stmt.setLong(1, sifart );
		  stmt.setInt(2, Fun.Str2Int( p_poduzece) );
		  stmt.setInt(3, pppid );
		  stmt.setInt(4, pid );
		  stmt.executeUpdate();
		  stmt.close();
		  con.commit();
			  
		} catch (Exception sqle) {
		
			String ems = sqle.getMessage();
			try {
				con.rollback();
			} catch( Exception ep ) {}
			try {
				con.setAutoCommit( true );
			} catch( Exception ep ) {}
			// A database error text containing "duplicate key" is reported as the article already
			// being linked. Every other error is reported with the full key, for example "1234 <->
			// 56/2".
			if ( ems.indexOf("duplicate key") >= 0 ) {
				throw new BMException("Artikal " + sifart + " je već povezan\n" + sqle.getMessage() );
			} else {
				throw new BMException("Greška kod povezivanja " + sifart + " <-> " + pppid + "/" + pid + "\n" + sqle.getMessage() );
			}
		}
      
    }
	    
	/**
	 * Clears sifart on the tfitosta row keyed by company, pppid and pid. The article code is read
	 * only so it can appear in the error message. Rollback and autocommit restoration follow the
	 * same pattern as povezi.
	 */
	private void prekini() throws BMException  {
	  
	  	long sifart = Fun.Str2Long( w_sifart.getText().trim() );
  		int pppid = Fun.Str2Int(w_pppid.getText().trim());
  		int pid = Fun.Str2Int(w_pid.getText().trim());
  	
	    try {
		  con.setAutoCommit( false );
		  PreparedStatement stmt = con.prepareStatement("update tfitosta " +
				  										" set sifart =  null " +
				  										" where poduzece  = ?   " +
				  										"   and pppId     = ?   " +
				  										"   and pid       = ?   " );
		  
		  stmt.setInt(1, Fun.Str2Int( p_poduzece) );
		  stmt.setInt(2, pppid );
		  stmt.setInt(3, pid );
		  stmt.executeUpdate();
		  stmt.close();
		  con.commit();
			  
		} catch (Exception sqle) {
			try {
				con.rollback();
			} catch( Exception ep ) {}
			try {
				con.setAutoCommit( true );
			} catch( Exception ep ) {}
			throw new BMException("Greška kod prekida veze " + sifart + " <-> " + pppid + "/" + pid + "\n" + sqle.getMessage() );
		}
      
    }
	
	/**
	 * Finds the smallest article code greater than sifart in the parent's iFITO_GRUPA group that
	 * has no tfitosta row pointing at it. The left join to t2, combined with "t2.pid is null",
	 * keeps only unlinked articles. Returns 0 when no row matches or the query throws. The company
	 * is bound from p_poduzece.
	 */
	private int GetNArt(String poduzece, int sifart)  {

		int nr = 0;		
		String sql;
 
		try {
			
			sql = " select     t1.sifart, " +
			 	  "     t1.sifartc, " +
			 	  "     t1.nazart, " +
			 	  "     t2.pid, " +
			 	  "     coalesce(t4.kolzal,0) as kolzal " +
			 	  "   from tartikli t1 " +
			 	  " left join tzalihe_mp t4 on " +
			 	  "          t4.poduzece= t1.poduzece and " +
			 	  "          t4.sifart  = t1.sifart and " +
			 	  "          t4.godzal  = ? " +
			 	  "       left join ( " +
			 	  "              select pid, sifart from tfitosta " +
			 	  "              where poduzece = ? " +
			 	  "                and sifart is not null ) t2 on" +
			 	  "         t2.sifart  = t1.sifart " +
			 	  " where " +
			 	  "     t1.poduzece = ? " +
			 	  " and t1.sifrogr  = " + parent.iFITO_GRUPA +
			 	  " and t1.sifart   > ? " +
			 	  " and t2.pid is null ";
			 	  
			  
			// With the parent's stock filter on, only articles with nonzero stock in tzalihe_mp
			// for year p_godina qualify. Missing stock rows count as 0 through coalesce.
			if ( parent.b_zalihe ) {
				sql += " and coalesce(t4.kolzal,0) <> 0 ";
			}
			// With the parent's text filter on, the code and name joined by a space must contain
			// uv_napomena, ignoring case. For example, "asp" matches code A1 with the name
			// ASPIRIN.
			if ( parent.b_napomena ) {
				sql += " and t1.sifartc || ' ' || t1.nazart ilike ? " ;
			}
			
			// Ordering by code with limit 1 makes the single returned row the immediate next
			// article after the current code.
			sql += " order by t1.sifart limit 1";
			
			
			PreparedStatement stmt_read = con.prepareStatement( sql );
			// Placeholders bind in SQL order: stock year, tfitosta company, article company,
			// starting code, and then the optional pattern as the fifth parameter. Parameter 5
			// exists only when the text clause was appended.
			stmt_read.setInt( 1, Fun.Str2Int( p_godina ) );
			stmt_read.setInt( 2, Fun.Str2Int( p_poduzece ) );
			stmt_read.setInt( 3, Fun.Str2Int( p_poduzece ) );
			stmt_read.setInt( 4, sifart );
			if ( parent.b_napomena ) {
				stmt_read.setString( 5, "%" + parent.uv_napomena + "%" );
			}
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) {
				nr = Fun.myGetInt(rs, "sifart");
			} 
		    rs.close();
		    stmt_read.close();					
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
		return nr;
		    
	}

	/**
	 * Returns the trimmed name of article art for the company, or "" when no row is found or the
	 * query throws.
	 */
	private String CitajArt(String poduzece, String art)  {

		String naz = "";		
		String sql;
 
		try {
			sql = "select nazart from tartikli " +
				"where        poduzece = ? " +
				"   and sifart   = ? ";
	    	
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt( 1, Fun.Str2Int( poduzece ) );
			stmt_read.setLong( 2, Fun.Str2Long( art ) );
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) {
				naz = Fun.myGetString(rs, 1).trim();
			} 
		    rs.close();
		    stmt_read.close();					
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
		return naz;
		    
	}
	
	
	/**
	 * Joins tfitogla's productName and the matching tfitosta pid's approvedquantity with a space.
	 * It returns "" when the company has no tfitogla row for pppid, and that empty result triggers
	 * the constructor's article-name fallback.
	 */
	private String CitajFito(String poduzece, String pppid, String pid)  {

		String naz = "";		
		String sql;
 
		try {
			sql = "select t1.productName, " +
				  "        t2.approvedquantity " +
				  "   from tfitogla t1 left join tfitosta t2 on " + 
				  "          t2.poduzece=t1.poduzece and "+ 
				  "          t2.pppid=t1.pppid and " +
				  "          t2.pid= ? " +
				  " where t1.poduzece = ? " +
				  "   and t1.pppid    = ? ";
	    	
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt( 1, Fun.Str2Int( pid ) );
			stmt_read.setInt( 2, Fun.Str2Int( poduzece ) );
			stmt_read.setInt( 3, Fun.Str2Int( pppid ) );
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) {
				naz = Fun.myGetString(rs, "productName").trim() + " " + Fun.myGetString(rs, "approvedquantity").trim();
			} 
		    rs.close();
		    stmt_read.close();					
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
		return naz;
		    
	}
	
	
	/**
	 * Entry point called with the parent form instead of the standard main. It builds and shows
	 * the frame, and reports a mask ParseException in a dialog.
	 */
	public static void main(String[] args, Mp08p06 prnt) {
		try {
    		Mp08p06_1 frm = new Mp08p06_1( args, prnt );
	        frm.setVisible(true);
		} catch (ParseException e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage() );
		}
    }
}
