/*
 * Provides a Swing window for maintaining the rows of table tproperties_t that belong to one
 * properties file name, which arrives as args[7]. main copies the context arguments into static
 * fields, initialises IniXml and opens a connection. It then builds the frame and shows it only
 * after the user types a confirmation code that matches. The constructor loads the rows through
 * getFileStats into a JTable and wires buttons that check Autorizacija.K_Autorizacija before
 * opening editing windows, reloading, renumbering or syncing with Blue.properties in the working
 * directory. Pressing a row and releasing on a higher row calls do_move to rewrite sort values,
 * and pomrefresh reloads the table afterwards. The static fields con, jt, _model, vnames, poruka,
 * w_presed and w_released are shared by the constructor, the listeners, the renderer and the
 * static methods.
 */
package hr.obradex.mpvp.mp40p03;

import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.kreiraj.kreiraj_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.BProperties;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * One window per run: most state is static, so the listeners, the renderer and the static helpers
 * all read and write the same fields without holding a reference to the frame.
 */
public class Mp40p03 extends MyJFrame{

/**
 * Base name of the PDF that the help button opens, as helpDirectory + "/" + w_prghelp + ".pdf".
 */
public static String w_prghelp = "Mp40p03";
/**
 * main fills this field and the next directory and path fields from IniXml.opcije, using "undef"
 * when a key is absent.
 */
public static String helpDirectory="";
public static String databaseDirectory="";
public static String sNameOfPdf="";
public static String acrobatpath="";
public static String pdfDirectory="";

public static String dbDriver="",dbUrl="" ,dbUser="" ,dbPassword=""; 
/**
 * Shared connection. main, getFileStats, do_move, reset_sort and sync_all reassign it from
 * IniXml.getConnection(), while ins_slog, ins_data and mje_data use whatever it last held.
 */
public static Connection con;
 
/**
 * Row count from the count query in getFileStats, used as the upper bound on how many rows the
 * read loop takes.
 */
public static int wbrojac=0;
/**
 * Status line under the table. Most handlers clear it to empty text, insert and update show green
 * confirmations, and missing selections show red prompts.
 */
protected static JLabel poruka;
public static String sql_where ="";
/**
 * The p_ fields hold the run context. main sets p_poduzece through p_operater from args[0] to
 * args[6], and the constructor sets p_file from args[7]. The first six become par[0] to par[5] for
 * every authorisation check, and p_file filters every query through trim(filename).
 */
public static String p_poduzece ="0"; 
public static String p_nivo ="0"; 
public static String p_skladiste ="0"; 
public static String p_trgovina ="0"; 
public static String p_godina ="0";
public static String p_status ="0"; 
public static String p_operater =""; 
public static String p_file =""; 

/**
 * 1-based table row where the mouse was pressed, with 0 meaning no press is in progress. The
 * renderer reads it to paint every other row white while a press is held.
 */
public static int w_presed =0;
/**
 * 1-based selected row at mouse release. While it is nonzero the renderer paints every row white,
 * until the release handler resets it to 0.
 */
public static int w_released =0; 
public static int w_released_renderer =0;


JFrame f1;
/**
 * Reference to this frame so the anonymous listeners can pass it to Mp40p03_1.main.
 */
Mp40p03 fff ;
static JTable jt;
static Vector vnames;
/**
 * Model swapped into jt by pomrefresh. The table built in the constructor starts with its own
 * model made from stats.
 */
static DefaultTableModel _model = new DefaultTableModel();
/**
 * Initial row vectors returned by getFileStats, backing the table as first built.
 */
final Vector stats ;
 


// Renderer 
public static MyCellRenderer renderer_right ;
public static MyCellRenderer renderer_center ;
public static MyCellRenderer renderer_left;

/**
 * args needs at least eight entries: args[7] is the properties file name, used in the title and
 * stored in p_file.
 */
public Mp40p03(String[] args) {


	 	super.setTitle(Fun.Convert("Odr`avanje konfiguracije properties file-ova ( NE DIRAJ !!) - " + args[7].trim()));

        // p_file must be set before getFileStats is called below, because that method filters on
        // p_file and not on its argument.
        p_file = args[7];
    	fff=this ;
		setSize(800, 530);
    	Fun.center(this); 
    	  // The closing handler is empty, so what happens on close comes from the frame's default
    	  // close operation.
    	  addWindowListener(new WindowAdapter(){
    	        public void windowClosing(WindowEvent e){
    	        }
    	  });
    	  
		  // The run of spaces gives the label a preferred width in its FlowLayout panel before any
		  // message text is set.
		  poruka = new JLabel("                                             ") ;             
		 	poruka.setHorizontalAlignment(JLabel.CENTER);
	 	   poruka.setForeground(Color.red); 
	 	   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	 	   
	 	   stats = getFileStats(args); 
	 	  vnames = new  Vector(); 
		vnames.add(Fun.Convert("File"));
		vnames.add(Fun.Convert("Ključ"));
		vnames.add(Fun.Convert("Value"));   
		vnames.add(Fun.Convert("Komentar"));   
		vnames.add(Fun.Convert("Tip"));   
		vnames.add(Fun.Convert("Sort"));  
		
		// put the JTable in a JScrollPane
		jt = new JTable(stats,vnames)
		  {
			private static final long serialVersionUID = 1L;

		// Every cell is read-only. Values change only through the button actions and through drag
		// reordering, which rewrites the Sort column.
		public boolean isCellEditable(int rowIndex, int mColIndex)
    	{
				Fun.MyDebug("-cel editable--->>" + w_presed + "<<<");   
				
				return false;
    	}  
      };
     	// getSelectedRow()+1 makes the stored index 1-based so that 0 can mean no press. With no
     	// row selected it also yields 0.
     	jt.addMouseListener(new MouseAdapter() {public void mousePressed(MouseEvent e) { 
       			w_presed = jt.getSelectedRow()+1; 
       			w_released_renderer = 0; 
       			Fun.MyDebug("-presed--->>" + w_presed + "<<<");        			        				
      }});     

     	// When the pointer enters the table during a recorded press, the selection is cleared.
     	jt.addMouseListener(new MouseAdapter() { public void mouseEntered(MouseEvent e) { 
     		Fun.MyDebug("-presed--->>" + w_presed + "<<<");
            if(  w_presed>0) jt.clearSelection(); 
      }});

        // Only a drag upward triggers a move. For example, pressing row 5 and releasing on row 2
        // gives w_presed 5 and w_released 2, so do_move(5,2) runs. A release on the same row or
        // lower only reselects that row.
        jt.addMouseListener(new MouseAdapter() {public void mouseReleased(MouseEvent e) {
        	w_released = jt.getSelectedRow()+1;
        	Fun.MyDebug("-presed=" + w_presed + "< released=" + w_released + "<<<" + w_released_renderer) ;
    		if(w_presed > w_released) {
    			do_move(w_presed,w_released);
    		} 
        	jt.clearSelection();
     		jt.repaint();
     		// The released row is selected again after do_move has reloaded the model through
     		// pomrefresh.
     		jt.setRowSelectionInterval(w_released-1, w_released-1);
    		// Zeroing both indices returns MyCellRenderer to normal selection colouring.
    		w_presed = 0 ; 
       		w_released =0 ; 
       		w_released_renderer = 0 ; 
			} });   	 	    	 	      
     	
        jt.addMouseListener(new MouseAdapter() {
        	 public void mouseClicked(MouseEvent e) {
        		 // The double-click path checks for a selected row before authorisation, the
        		 // reverse of the buttons. With no row selected it goes straight to Fun.Greska. A
        		 // failed check shows a red prompt. On success, par[6] to par[8] receive the
        		 // operator, the row's file and the row's key.
        		 if (e.getClickCount() > 1) {
 				 		int yk;   							//  red
        			 	yk = jt.getSelectedRow();
        			 	// Slots 0 to 5 hold the context for the check and slot 6 the program id;
        			 	// after a successful check slot 6 holds the operator, and slots 7 and 8
        			 	// hold row data.
        			 	String [] par = { "","","","","","","","",""};
        	   			par[0] = p_poduzece;
        	   			par[1] = p_nivo;
        	   			par[2] = p_skladiste;
        	  			par[3] = p_trgovina;
        	  			par[4] = p_godina;
        	  			par[5] = p_status;
        	  			par[6] = "Mp40p03";
        	    	   try {	 
        	    		   if (yk > -1 ) {
        	    			   			 if (Autorizacija.K_Autorizacija(par)) {
		        	    	   			  par[6] = p_operater;
		        	    	   			  par[7] = jt.getValueAt(yk,0).toString();        	    			    
		        	    	   			  par[8] = jt.getValueAt(yk,1).toString();        	    			    
		 		        	    	   	} else {
						         	        poruka.setForeground(Color.red);
						         	        poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));       	
						        	}
		       			} else {
		       			   	Fun.Greska (f1); 
		       			}

        	 		} catch(Exception ep){
        	 			ep.printStackTrace();
	                }

        		   
        		 }
        		}
        	});


		
		// Automatic resizing is off, so the preferred widths set below are kept and the scroll
		// pane scrolls horizontally when the columns exceed the view.
		jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed( false);
		JScrollPane jsp=new JScrollPane(jt);

	
		getContentPane().add(jsp,BorderLayout.CENTER); 	
		
		//---------------------
	    getContentPane().setBounds(75,90,800,800);
	      Font pomfont = new Font("Dialog",Font.BOLD,15 ) ;
		jt.getTableHeader().setFont(pomfont);
		// These widths and the renderers below are applied again in pomrefresh, because setModel
		// rebuilds the column model and drops both.
		jt.getColumnModel().getColumn (0).setPreferredWidth(80);  // file
		jt.getColumnModel().getColumn (1).setPreferredWidth(160);  // kljuc
		jt.getColumnModel().getColumn (2).setPreferredWidth(160);  // value
		jt.getColumnModel().getColumn (3).setPreferredWidth(160);  // komentar
		jt.getColumnModel().getColumn (4).setPreferredWidth(160);  // tip
		jt.getColumnModel().getColumn (5).setPreferredWidth(50);  // sort
        //----  
		
		
        // sredi kliknuti stupac
		renderer_right = new MyCellRenderer ();
		renderer_right.setHorizontalAlignment(MyCellRenderer.RIGHT);

		renderer_center = new MyCellRenderer ();
		renderer_center.setHorizontalAlignment(MyCellRenderer.CENTER);

		renderer_left= new MyCellRenderer ();
		renderer_left.setHorizontalAlignment(MyCellRenderer.LEFT);

		// left
		TableColumn namecol=(TableColumn)jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_left);
		TableColumn namecol1=(TableColumn)jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2=(TableColumn)jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3=(TableColumn)jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4=(TableColumn)jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5=(TableColumn)jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);
      
		// Create a panel for run buttons 
        JButton JB_dodavanje = new dodaj_button();  
        JB_dodavanje.setBorderPainted(false);
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);   
        JB_dodavanje.setToolTipText("Dodavanje");
        JButton JB_ispravak = new ispravak_button();  
        JB_ispravak.setBorderPainted(false);
        JB_ispravak.setMnemonic(KeyEvent.VK_I);   
        JB_ispravak.setToolTipText("Ispravak");
        JButton JB_brisi    = new brisi1_button();    
        JB_brisi.setBorderPainted(false);
        JB_brisi.setMnemonic(KeyEvent.VK_H);   
        JB_brisi.setToolTipText("Brisanje");
        JButton JB_stampa   = new stampa3_button();     
        JB_stampa.setBorderPainted(false);  
        JB_stampa.setMnemonic(KeyEvent.VK_P);   
        JB_stampa.setToolTipText("Brisanje");
        JButton JB_trazi    = new trazi1_button();  
        JB_trazi.setBorderPainted(false);
        JB_trazi.setMnemonic(KeyEvent.VK_T);   
        JB_trazi.setToolTipText("Traži");
        JButton JB_refres   = new ispravak1_button();         
        JB_refres.setBorderPainted(false);
        JB_refres.setMnemonic(KeyEvent.VK_R);   
        JB_refres.setToolTipText("Osvježi");
        JButton JB_help   = new help_button();         
        JB_help.setBorderPainted(false);
        JB_help.setMnemonic(KeyEvent.VK_H);   
        JB_help.setToolTipText("Pomoć");
		JButton JB_napuni = new kreiraj_button();  
 		JB_napuni.setBorderPainted(false);
 		// Fun.stringToHTMLString turns the multi-line text into HTML so the tooltip can show its
 		// line breaks.
 		JB_napuni.setToolTipText(Fun.stringToHTMLString("Napuni podatike iz IniXml u tabelu ! \n"+
 					"ako podaci već postoje ignorirat će ih\n"+
 					"i napuniti samo vrijednos sa diska ."));
        JButton JB_rsort   = new JButton(Fun.Convert("Reset Sort"));  
        JButton JB_export = new JButton(Fun.Convert("Snimi podatke u Blue.properties."));
	    // Export sequence: authorisation under "Mp40p03", then the typed confirmation in
	    // DaNe_Kontrola_Dialog, then sync_all. sync_all first reloads disk values and then
	    // rewrites Blue.properties. A failed confirmation leaves the file untouched.
	    JB_export.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
		        	String [] par = { "","","","","","","","","","",""};
		   			par[0] = p_poduzece;
		   			par[1] = p_nivo;
		   			par[2] = p_skladiste;
		  			par[3] = p_trgovina;
		  			par[4] = p_godina;
		  			par[5] = p_status;
		  			par[6] = "Mp40p03";
		  					if (Autorizacija.K_Autorizacija(par)) {
		  			try {
	  			   			  par[6] = p_operater;
	  			   			  par[7] = p_file;
	  			   			  par[8] = "";
		  					  String por= "Napuni podatike iz IniXml tabele u Blue.properties  ! \n";			    								
		  					  if (DaNe_Kontrola_Dialog(null,por)) {
		  					      if (sync_all()) {
		  					    	Fun.MsgDialog(null,"Podaci exportirani u Blue.properties  !");
		  					      }
		  					  }
 			    			    poruka.setForeground(Color.red);
			  					poruka.setText(Fun.Convert("")); 		  					
		  				
		  	    	 	} catch(Exception ep){
		  	    	 			ep.printStackTrace();
		  	    		}
 						} else {
		  	 	   				Fun.Greska (f1);
		  	 	   	   }
		 		      
		        
		      } } );  
        
        // Reset sort needs only authorisation, with no typed confirmation, and renumbers the rows
        // 1..n in their current display order.
        JB_rsort.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
	        	String [] par = { "","","","","","","","","","",""};
	   			par[0] = p_poduzece;
	   			par[1] = p_nivo;
	   			par[2] = p_skladiste;
	  			par[3] = p_trgovina;
	  			par[4] = p_godina;
	  			par[5] = p_status;
	  			par[6] = "Mp40p03";
			   if (Autorizacija.K_Autorizacija(par)) {
	  			   	  try {
	  			   			  par[6] = p_operater;
	  			   			  par[7] = p_file;
	  			   			  par[8] = "";
	  			   			  reset_sort();
	  			   		      poruka.setForeground(Color.red);
	  					      poruka.setText(Fun.Convert("")); 		   			     	
		  	    	 	} catch(Exception ep){
		  	    	 			ep.printStackTrace();
		  	    		}
	 	   				} else {
		   				Fun.Greska (f1);
		   				}
		    } } );  
        
        // Fill sequence: authorisation, then the typed confirmation, then napuni_podatke, which
        // merges the values from Blue.properties into the disk column or adds new rows.
        JB_napuni.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
	        	String [] par = { "","","","","","","","","","",""};
	   			par[0] = p_poduzece;
	   			par[1] = p_nivo;
	   			par[2] = p_skladiste;
	  			par[3] = p_trgovina;
	  			par[4] = p_godina;
	  			par[5] = p_status;
	  			par[6] = "Mp40p03";
			   if (Autorizacija.K_Autorizacija(par)) {
	  			   	  try {
	  			   			  par[6] = p_operater;
	  			   			  par[7] = p_file;
	  			   			  par[8] = "";
			  					String poruka= "Napuni podatike iz IniXml u tabelu ! \n"+
		 					"ako podaci već postoje ignorirat će ih i napuniti samo vrijednos sa diska \n"+
		 					    " (ako je u properties test = 5  napunit će samo 5 u polje disk a ako ne postoji \n"+
		 					    " dodat će novi red )." ; 
		  					  if (DaNe_Kontrola_Dialog(null,poruka)) {
		  					    	if (napuni_podatke()) {
		  					    		Fun.MsgDialog(null,"Podaci iz Blue.properties napunjeni u polje disk !");
		  					    	}		  	    	 	   
			  					}
		  	    	 	} catch(Exception ep){
		  	    	 			ep.printStackTrace();
		  	    		}
	 	   				} else {
		   				Fun.Greska (f1);
		   				}
		    } } );  
        
        
        // Add and edit both open Mp40p03_1 with this frame. Add passes an empty key in par[8],
        // while edit passes the key of the selected row.
        JB_dodavanje.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
	        	String [] par = { "","","","","","","","","","",""};
	   			par[0] = p_poduzece;
	   			par[1] = p_nivo;
	   			par[2] = p_skladiste;
	  			par[3] = p_trgovina;
	  			par[4] = p_godina;
	  			par[5] = p_status;
	  			par[6] = "Mp40p03_1";
			   if (Autorizacija.K_Autorizacija(par)) {
	  			   	  try {
	  			   			  par[6] = p_operater;
	  			   			  par[7] = p_file;
	  			   			  par[8] = "";	  			   			  
	  			   			  Mp40p03_1.main(par,fff);
	  			   		      poruka.setForeground(Color.red);
	  					      poruka.setText(Fun.Convert("")); 		   			     	
		  	    	 	} catch(Exception ep){
		  	    	 			ep.printStackTrace();
		  	    		}
	 	   				} else {
		   				Fun.Greska (f1);
		   				}
		    } } );  

        // Edit is checked under id "Mp40p03_2" and needs a selected row. Without one the status
        // line asks for a selection and no window opens.
        JB_ispravak.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
 				 		int yk;   							//  red
 				 		yk = jt.getSelectedRow();
			        	String [] par = { "","","","","","","","","","","","",""};
			   			par[0] = p_poduzece;
			   			par[1] = p_nivo;
			   			par[2] = p_skladiste;
			  			par[3] = p_trgovina;
			  			par[4] = p_godina;
			  			par[5] = p_status;
			  			par[6] = "Mp40p03_2";
					   if (Autorizacija.K_Autorizacija(par)) {
			  			    	try { 	
			  			   			if (yk > -1 ) {
										  par[6] = p_operater;
				  			   			  par[7] = p_file;
						    			  par[8] = jt.getValueAt(yk,1).toString();     
					  			   		  Mp40p03_1.main(par,fff);
					  			   		  poruka.setForeground(Color.red);
					  					  poruka.setText(Fun.Convert("")); 		   			     	
					       			} else {
					       				poruka.setForeground(Color.red);
					       				poruka.setText(Fun.Convert("Selektiraj check za ispravak"));       	
	        	    	    				}
	        	    			 	} catch(Exception ep){
	   	    	 							ep.printStackTrace();
		   	    	 			  }    
			 	   		} else {
				   			Fun.Greska (f1);
				   			}
		 		      
        } } );    
       
        
        
        
        // Delete is checked under id "Mp40p03_3" and opens Mp40p03_3 with the selected row's file
        // and key in par[7] and par[8].
        JB_brisi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
 				 		int yk;   							//  red
 				 		yk = jt.getSelectedRow();
			        	String [] par = { "","","","","","","","","",""};
			   			par[0] = p_poduzece;
			   			par[1] = p_nivo;
			   			par[2] = p_skladiste;
			  			par[3] = p_trgovina;
			  			par[4] = p_godina;
			  			par[5] = p_status;
			  			par[6] = "Mp40p03_3";
			   if (Autorizacija.K_Autorizacija(par)) {
	  			    	try { 	
	  			   			if (yk > -1 ) {
								  par[6] = p_operater;
	  			   			      par[7] = p_file;
			    			      par[8] = jt.getValueAt(yk,1).toString();     
		  			   		      Mp40p03_3.main(par);
		  			   		      poruka.setForeground(Color.red);
		  					      poruka.setText(Fun.Convert("")); 		   			     	
			       			} else {
				       				poruka.setForeground(Color.red);
				       				poruka.setText(Fun.Convert("Selektiraj chk za brisanje"));       	
	    	    				}
	    			 	} catch(Exception ep){
	    	 				ep.printStackTrace();
	    	    		}    
			   } else {  	    			 	
	 	   				Fun.Greska (f1);
	 	   			}
		 		      
       } } );    
        
        
        // After a successful check under "Mp40p03_4", this handler only sets par[6] and clears the
        // status line.
        JB_stampa.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
 		        	String [] par = { "","","","","","","","","",""};
 		   			par[0] = p_poduzece;
 		   			par[1] = p_nivo;
 		   			par[2] = p_skladiste;
 		  			par[3] = p_trgovina;
 		  			par[4] = p_godina;
 		  			par[5] = p_status;
 		  			par[6] = "Mp40p03_4";  
 		   

			     if (Autorizacija.K_Autorizacija(par)) {
	  			    	try {	
	  			   				par[6] = p_operater;
	        	    	    		poruka.setForeground(Color.red);
			    					poruka.setText(Fun.Convert(""));       		   					
	        	    				} catch(Exception ep){
	   	    	 					ep.printStackTrace();
		    	 			}    
			    		} else {
		         	            Fun.Greska (f1);	        	
	            		}
        } } );      
    
        
        // After a successful check under "Mp40p03_6", this handler only clears the status line.
        JB_trazi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
	        	String [] par = { "","","","","","",""};
	   			par[0] = p_poduzece;
	   			par[1] = p_nivo;
	   			par[2] = p_skladiste;
	  			par[3] = p_trgovina;
	  			par[4] = p_godina;
	  			par[5] = p_status;
	  			par[6] = "Mp40p03_6";  
	   

		     if (Autorizacija.K_Autorizacija(par)) {
  			    	try {	
	        	    		poruka.setForeground(Color.red);
	    					poruka.setText(Fun.Convert(""));       		   					
        	    			} catch(Exception ep){
   	    	 					ep.printStackTrace();
	    	 			}         	                                                                
	    		} else {
         	            Fun.Greska (f1);	        	
        	    }
 	    		
        } } );  	        
        // Refresh reloads straight from the database with no authorisation check.
        JB_refres.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
				   pomrefresh();
		    } } );  	
		 
		
        
		   JB_help.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
     		    		// The help path is built from helpDirectory, which holds "undef" if the
     		    		// IniXml option is missing.
     		    		String[] ppp  = {helpDirectory + "/" + w_prghelp + ".pdf" };
     		        	try {
     		        		Fun.run(ppp);
      		        	} catch(Exception e) {  e.printStackTrace(); }	
	    		   } } );  
		   
		  	
		// Create a panel for Msg
       JPanel p1 = new JPanel() ;
       // JPanel defaults to FlowLayout, which ignores the BorderLayout.CENTER constraint, so in
       // these panels components line up in the order they are added.
       p1.add(poruka,BorderLayout.CENTER);
		// Create a panel for run buttons 
       JPanel p  = new JPanel() ;
       p.add(JB_dodavanje,BorderLayout.CENTER);
       p.add(JB_ispravak,BorderLayout.CENTER);
       p.add(JB_brisi,BorderLayout.CENTER);
       p.add(JB_stampa,BorderLayout.CENTER);
       p.add(JB_trazi,BorderLayout.CENTER);
       p.add(JB_refres,BorderLayout.CENTER);
       p.add(JB_napuni,BorderLayout.CENTER);
       p.add(JB_help,BorderLayout.CENTER);
	
       
		// Create a panel for sort reset and export buttons
       JPanel p2 = new JPanel() ;
       p2.add(JB_rsort,BorderLayout.CENTER);
       p2.add(JB_export,BorderLayout.CENTER);
              
       JPanel textControlsPane = new JPanel(); 
	
	   int w_x_koord,w_x_koord1; w_x_koord=30; w_x_koord1=150;

  	  // The form is stacked from the bottom up. p2 sits 8 pixels above the form bottom, p sits 8
  	  // above p2, and p1 sits 10 above p, each centred horizontally. The scroll pane fills the
  	  // remaining area with a 1 pixel margin, down to 10 pixels above p1.
  	  String[] constraints={
     			"jsp.top=form.top+1",
     			"jsp.left=form.left+1",
     			"jsp.right=form.right-1",
     			"jsp.right=form.right-1",
     			"jsp.bottom=p1.top-10",
     			
      			"p1.bottom=p.top-10",
      			"p1.hcenter=form.hcenter",

     			"p.bottom=p2.top-8",
     			"p.hcenter=form.hcenter",

     			"p2.bottom=form.bottom-8",
     			"p2.hcenter=form.hcenter"
    		};
  	
	
 
 	XmFormLayout mfm=new XmFormLayout(constraints);
	mfm.setDebug(false);

	textControlsPane.setLayout(mfm);
	
	// The names passed to add must match the names used in the constraint strings, since
	// XmFormLayout places each child by that name.
	textControlsPane.add("jsp",jsp);
	textControlsPane.add("p1",p1);
	textControlsPane.add("p",p);
	textControlsPane.add("p2",p2);
	
 
	// jsp was first added to the original content pane. Adding it to textControlsPane moves it,
	// because a Swing component has only one parent, and this pane then replaces the content pane.
	setContentPane(textControlsPane);
 		
}


/**
 * Renders Date values as dd.MM.yyyy, right aligned, and null as empty text. The getDateInstance
 * fallback runs only if formatter has been set to null.
 */
static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() { }

    public void setValue(Object value) {
    if (formatter==null) {
        formatter = DateFormat.getDateInstance();
      setHorizontalAlignment(JLabel.RIGHT);
    }
    setText((value ==null) ?
        ""  :formatter.format(value));
      setHorizontalAlignment(JLabel.RIGHT);
  }
}

/**
 * Runs a count query, then reads at most that many rows of the file named by p_file, ordered by
 * sort. The args parameter is not read. Each row becomes filename, kljuc, value, komentar, the
 * 1-based position i+1, and sort. For example, stored sorts 10, 20 and 5 come back ordered 5, 10,
 * 20 with positions 1, 2, 3 in the fifth cell. On any exception an error dialog is shown and null
 * is returned.
 */
public static Vector getFileStats(String[] args){
    try{
	 	   		   		
    	con =  IniXml.getConnection();
    	String sql ="select            " + 
        		" t1.filename "  + ",        t1.kljuc  " + ",        t1.value  " + ",        t1.komentar  "+  ",        t1.tip  "+  ",        t1.sort   "+   
        		"    from tproperties_t t1 " + 
        		" where trim(t1.filename) = ?" +  
        	" order by sort" ;
    
    String sql_count= "select count(*)  " +   
	" from tproperties_t t1 " + 
	" where trim(t1.filename) = ?" ;
      
 	   		
            PreparedStatement stmt_read=con.prepareStatement(sql);      
            // The parameter is trimmed and compared with trim(filename), so stored names padded
            // with spaces still match.
            stmt_read.setString(1,p_file.trim());
            ResultSet rs=stmt_read.executeQuery();
     
            // iscitaj broj slogova u upitu
            PreparedStatement stmt_count=con.prepareStatement(sql_count);      
            stmt_count.setString(1,p_file.trim());
            ResultSet rs1=stmt_count.executeQuery();
            
            Fun.MyDebug(sql);
            
            // uzmi jedan record 
            rs1.next();
            wbrojac=rs1.getInt(1);
            rs1.close();               
            stmt_count.close();               
	 		
                   Vector results= new Vector();
                   boolean flag=false;
                   Vector red=null;
                   int i=0;
                   // The loop stops at wbrojac rows or when the result set runs out, whichever
                   // comes first. If rows are added between the two queries, the extra rows are
                   // not shown.
                   for (i=0;(i<wbrojac) && flag==false;i++){
		               if(rs.next()){                                                                     
		                   red=new Vector();                  
                           red.add(Fun.myGetString(rs,"filename")); 
                           red.add(Fun.myGetString(rs,"kljuc")); 
                           red.add(Fun.myGetString(rs,"value")); 
                           red.add(Fun.myGetString(rs,"komentar")); 
                           red.add(i+1);	   
                           red.add(Fun.myGetString(rs,"sort"));	   
		                   results.add(red);
 		               }else flag=true;
                   }
            rs.close();               
            stmt_read.close();               
 		    return results;
   
    }
    catch(Exception sqle) {
    		  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());
    		  Fun.ErrDialog(null, "Greska kod citanja podataka: " + sqle.getMessage());
    		  return null;
    		  
    }
    	
    }
    
/**
 * par is built but not used to choose the file, because getFileStats reads p_file. A null result
 * from a failed read gives an empty table, since DefaultTableModel replaces a null data vector
 * with an empty one.
 */
public static void pomrefresh() {
	
	String [] par = { "","","","","","",""};
  			par[0] = p_poduzece;
  			par[1] = p_nivo;
  			par[2] = p_skladiste;
 			par[3] = p_trgovina;
 			par[4] = p_godina;
 			par[5] = p_status;
 			par[6] = p_operater; 		
 			Vector pom = getFileStats(par); 
 			_model.setDataVector(pom, vnames);         		   
 			// Setting the model recreates the table columns, which is why header font, widths and
 			// renderers are applied again below.
 			jt.setModel(_model);				   				        	        		   		
 			Font pomfont = new Font("Dialog",Font.BOLD,15 ) ;
 			jt.getTableHeader().setFont(pomfont);

 			jt.getColumnModel().getColumn (0).setPreferredWidth(80);  // file
		    jt.getColumnModel().getColumn (1).setPreferredWidth(160);  // kljuc
			jt.getColumnModel().getColumn (2).setPreferredWidth(160);  // value
			jt.getColumnModel().getColumn (3).setPreferredWidth(160);  // komentar
			jt.getColumnModel().getColumn (4).setPreferredWidth(160);  // tip
			jt.getColumnModel().getColumn (5).setPreferredWidth(50);  // sort
			       		
        renderer_right.setHorizontalAlignment(MyCellRenderer.RIGHT);			
		renderer_center.setHorizontalAlignment(MyCellRenderer.CENTER);
		renderer_left.setHorizontalAlignment(MyCellRenderer.LEFT);
		
		// left
		TableColumn namecol=(TableColumn)jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_left);
		TableColumn namecol1=(TableColumn)jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2=(TableColumn)jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3=(TableColumn)jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4=(TableColumn)jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5=(TableColumn)jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);
      
		
		 poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert(""));
}

/**
 * Loads ./Blue.properties from the working directory and passes each key and value to ins_slog. It
 * then reloads the table and returns true on every path. A failure inside the key loop is printed,
 * and the refresh still runs.
 */
public boolean napuni_podatke() {
	
try{
		InputStream     is = null;                                	 	                                                    
	    is = new FileInputStream(".//Blue.properties");
		BProperties  opcije = new BProperties();
		opcije.load(is);		     

	
	
	try {

			Enumeration      eProps =opcije.propertyNames();
			
			// fetch all the keys/properties of the Java Map :
 			
			while( eProps.hasMoreElements() )
			{
			    String key = (String)eProps.nextElement();            // ključ
			    String value = (String)opcije.getProperty( key ); // vrijednost
               
			    
			    System.out.println( key + " => " + value  );
			    // Each key is looked up separately. A key already stored for p_file only gets its
			    // disk column updated, and a new key becomes a new row.
			    ins_slog(key,value);
			    
			}
		    
			
		}
		catch(Exception eb)  {  
		      System.out.println("properties import exception" + "\n" + eb.getMessage() );
	     }                                           
		

		pomrefresh();	
		return true;
    }
    catch(Exception sqle) {
    		  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());
    		return true;
    		 
    }
	

	
}

/**
 * Chooses between update and insert for one key. The key is matched exactly while the file name is
 * matched after trimming. For example, "test=5" on disk with an existing row for test sets that
 * row's disk to "5" and leaves value unchanged. Returns false if the lookup throws.
 */
private boolean ins_slog(String key, String value) { 

	 try{
         
	    	String sql ="select            " + 
	        		" t1.filename "  + ",        t1.kljuc  " + ",        t1.value  " + ",        t1.komentar  "+  ",        t1.tip  "+  ",        t1.sort   "+   
	        		"    from tproperties_t t1 " + 
	        		" where trim(t1.filename) = ?" + 
	        		 "   and kljuc = ? " ;
	    
	        Fun.MyDebug("------>>" + sql); 
	            PreparedStatement stmt_read=con.prepareStatement(sql);      
	            stmt_read.setString(1,p_file.trim());
	            stmt_read.setString(2,key);
	            ResultSet rs=stmt_read.executeQuery();

	            // postojeci kljuc dobiva samo vrijednost s diska, novi se dodaje
	            if (rs.next()) {
	        	  mje_data(key,value);
	            } else {
	            	ins_data(key,value);
	            }
	              
	            stmt_read.close();               
	    
	    	return true; 	
	    }
	    catch(Exception sqle) {
	    		  sqle.printStackTrace();
	    		  System.out.println(sqle.getMessage());
	    		  return false;
	    	}	
	    	
}

/**
 * Inserts a row whose value and disk both hold the file value, with empty komentar and tip, sort 0
 * and korisnik 0. Sort 0 puts new rows ahead of positive sort values in the ordered list. korisnik
 * 0 keeps the row in sync_all output, which skips only korisnik 99.
 */
private boolean ins_data(String key, String value) { 

	 try{
		 
		 PreparedStatement stmt=con.prepareStatement("insert into tproperties_t (" +
				 "        filename," + // 1
				 "        kljuc   ," + // 2
				 "        value   ," + // 3
				 "        komentar," + // 4
				 "        tip     ," + // 5
				 "        sort    ," + // 6
				 "        korisnik ," + // 7
				 "        disk      " + // 8
	        ") values (?,?,?,?,?,?,?,?)");
			              
             	stmt.setString(1,p_file.trim()); 
				stmt.setString(2,key); 
				stmt.setString(3,value); 
				stmt.setString(4,""); 
				stmt.setString(5,""); 
				stmt.setInt(6,0); 
				stmt.setInt(7,0); 
				stmt.setString(8,value); 

				
				stmt.executeUpdate();
            	
		 		poruka.setForeground(Color.green.darker());
          		poruka.setText("Podaci dodani"); 		   			     	
		
			 	return true;
	 	  }
	    catch(Exception sqle) {
     		  sqle.printStackTrace();
     		  System.out.println(sqle.getMessage());
     		   return false; 	
	 	 }
 
	    
	    	
}

/**
 * Updates only the disk column of the matching row; value, komentar and sort stay as they are. The
 * green message is set before the update runs.
 */
private boolean mje_data(String key, String value) { 

	 try{
		 
		 PreparedStatement stmt=con.prepareStatement("update tproperties_t  set " +   
		 		    "    disk  = ?   " + 		 		
				    " where trim(filename) = ?" + 
				    "   and kljuc = ? " );  
			              

				stmt.setString(1,value); 
				stmt.setString(2,p_file.trim()); 
				stmt.setString(3,key); 

				
		         		 		
	 		 		poruka.setForeground(Color.green.darker());
	          		poruka.setText("Podaci promijenjeni"); 		   			     	
			 	stmt.executeUpdate();
				stmt.close();

				return true;
			 			
	 	  }
	    catch(Exception sqle) {
     		  sqle.printStackTrace();
     		  System.out.println(sqle.getMessage());
     		   return false; 	
	 	 }
 
	    
	    	
}

/**
 * A single renderer instance paints every cell, so each call sets the background explicitly to
 * avoid carrying a colour over from the previous cell. During release handling all cells are
 * white. During a press, rows other than the pressed one are white. Otherwise selected rows get a
 * pale green and the rest white. For example, with w_presed 3 only table row 2 can show the
 * selection colour.
 */
class MyCellRenderer extends DefaultTableCellRenderer {
private static final long serialVersionUID = 1L;

 		public MyCellRenderer () {}
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)  
    {
      Component pt = super.getTableCellRendererComponent( table,  value,  isSelected,  hasFocus,  row,  column);

      if  (w_released>0) {
         super.setBackground(new Color(255,255,255));
          return pt;           
      }
      else 
      {
    	  if( w_presed >0 && w_presed != (row+1) ) {
    		  super.setBackground(new Color(255,255,255));
    		  return pt;
    	  }
    	  else
    	      {
 				  if(isSelected) super.setBackground(new Color(221,255,242));
 				  else super.setBackground(new Color(255,255,255));	 						       
    	      }
      }
	      
	 return pt;
    }
}


/**
 * The parameters are 1-based rows and shadow the static fields of the same names. The moved row's
 * Sort cell takes the target row number, every table row's sort is written back, and then all
 * other rows of the file with sort at or above the new value move down by one. Trace with sorts 1
 * to 5, pressing row 5 and releasing on row 2: the write-back gives 1,2,3,4,2, and the shift gives
 * 1,3,4,5,2. The moved row therefore lands second. Returns false on every path.
 */
public boolean do_move(int w_presed,int w_released) {

try{

	con =  IniXml.getConnection();

	jt.setValueAt(w_released,w_presed-1, 5); 
	
	PreparedStatement stmt;
	int i=0 ;

	Fun.MyDebug("------->>>" + jt.getRowCount()); 
	for(i=0;i < jt.getRowCount();i++) {
	 		// The sort value is taken from the table cell and placed into the SQL text, while file
	 		// and key are bound parameters. Each row gets its own prepared statement, which is
	 		// closed after its update.
	 		stmt=con.prepareStatement("update tproperties_t  set " +   
 		                           "        sort    =  " +  jt.getValueAt(i,5).toString() + " " +
	    		                           
			                     " where trim(filename) = ?" +       
 							     "   and kljuc = ? " );  
	 		stmt.setString(1,jt.getValueAt(i,0).toString().trim());
	 		stmt.setString(2,jt.getValueAt(i,1).toString().trim());
	
				stmt.executeUpdate();
				stmt.close();
	}
  
	// pomakni ostale slogove od nove pozicije za jedno mjesto nize
	
   stmt=con.prepareStatement("update tproperties_t  set " +   
                     "         sort    = sort + 1 " +
	         		 " where trim(filename) = ?" + 
		              "   and kljuc <> ? " + 
	         		 "   and sort >= " + 
	         		 jt.getValueAt(w_presed-1,5).toString().trim());  
   // The file name comes from the released row and the excluded key from the moved row. All rows
   // share p_file, so the filter matches the same file either way.
   stmt.setString(1,jt.getValueAt(w_released-1,0).toString().trim());
   stmt.setString(2,jt.getValueAt(w_presed-1,1).toString().trim());
	         		 
        
        Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
	
	
	pomrefresh();
 
    return false;	
 }
 catch(Exception sqle) {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
 }

}



/**
 * Writes sort i+1 for each table row in display order, so whatever order is on screen becomes 1..n
 * in the database, and then reloads. Returns false on every path.
 */
public boolean reset_sort() {

	try{
	
	 
		con =  IniXml.getConnection();
	
		int i=0;
		
		con =  IniXml.getConnection();
		
		// upiši u bazu
		PreparedStatement stmt;
		for(i=0;i < jt.getRowCount();i++) {
			 		stmt=con.prepareStatement("update tproperties_t  set " +   
	    		                           "        sort    =  " +  (i+1) + " " +
		                                 " where trim(filename) = ?" +       
	                                     "   and kljuc = ? " );  
			 		stmt.setString(1,jt.getValueAt(i,0).toString().trim());
			 		stmt.setString(2,jt.getValueAt(i,1).toString().trim());
		
					stmt.executeUpdate();
					stmt.close();
		}
	  
		// refresh 
		
		pomrefresh();
	
	    return false;	
	 }
	 catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	 }
	
	}


/**
 * Asks for a typed confirmation. A random number from 0 to 9999 is shown, and the method returns
 * true only if the trimmed input parses to that number. For example, shown 4821 and typed 4821
 * gives true; empty or non-numeric input parses as 0 and is compared as 0.
 */
public boolean DaNe_Kontrola_Dialog(JFrame frame ,String poruka) {
try{ 

	int w_rnd_broj=0;
	w_rnd_broj=(int) (Math.random() * 10000);



	 JTextArea w_komentar = new JTextArea(6, 50);
	 w_komentar.setLineWrap(true);

     String tekst ="\n"; 
 	 
     tekst=tekst + poruka;
	
    
     tekst=tekst + "\n"; 
     tekst=tekst + " unesite lozinku i pritisnite <OK> !!!\n"; 
     tekst=tekst + "U protivnom pritisnite <OK> bez unosa lozinke (prekid ove opcije) \n"; 
     tekst=tekst + " !!!\n"; 
     tekst=tekst + "\n"; 
     tekst=tekst + "LOZINKA ="+ w_rnd_broj + " \n"; 
     tekst=tekst + "\n"; 
     
	 w_komentar.setText(tekst);
   	 JScrollPane sp = new JScrollPane(w_komentar);     	 
      w_komentar.setEditable(false);
      
	 Border raisedbevel = BorderFactory.createRaisedBevelBorder();
	 Border loweredbevel = BorderFactory.createLoweredBevelBorder();
	 Border compound = BorderFactory.createCompoundBorder(
			                                raisedbevel, loweredbevel);

	 w_komentar.setBorder(compound);

     int w_font_size =(int) Fun.round(20.0,0);		 	
        	 Font numericFont = new Font("Helvetica",Font.BOLD, w_font_size);
        	 w_komentar.setFont(numericFont);
        	 
             w_komentar.setForeground(Color.RED);
        	 
        	 // Each '*' in the mask accepts any character, so the field takes up to ten
        	 // characters, enough for any of the shown numbers.
        	 MaskFormatter f_potvrda  = new MaskFormatter("**********");
      	     JFormattedTextField w_potvrda = new JFormattedTextField(f_potvrda);
     		 w_potvrda.setValue(new String(""));

    	
    		 JLabel  l_potvrda = new JLabel (Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
    		
    		 w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
    		 w_potvrda.setColumns(8);		              

    		 w_potvrda.setFont(numericFont);	
    		 l_potvrda.setFont(numericFont);	
    			          			          
			 Object[] array = {w_komentar,l_potvrda,w_potvrda};
			 
			 // showMessageDialog is modal and returns nothing, so closing the dialog and pressing
			 // OK lead to the same check of the typed text.
			 JOptionPane.showMessageDialog(frame, array ,poruka, JOptionPane.ERROR_MESSAGE);
		 
			 

			 
			 int pom=0;
			   try {
				   pom = Integer.parseInt(w_potvrda.getText().trim());
				   	  				   
			   } catch (Exception finish) {}; 
				 			
		 // krivi pass 		 
	     if (pom != w_rnd_broj) { 
	    	 Fun.MyDebug("----krivi pass");
	    	 return false;		
		 }
 			    
	    // ok
	    Fun.MyDebug("----ok pass");
	    
	    String dday,dmonth,dyear,dateFormat; 
	    dateFormat = "dd/MM/yyyy";
        JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));             
        w_datumod.setValue(new Date());
        
        String ddd=w_datumod.getText(); 
              
        dday=ddd.substring(0,2);
        dmonth=ddd.substring(3,5);
        dyear=ddd.substring(6);
 
        ddd=dyear +"-"+dmonth + "-" + dday;
        

		 return true;

	} catch(Exception sqle) {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
}

}

/**
 * Same dialog as DaNe_Kontrola_Dialog, with a red text area and different wording. main uses it
 * before showing the window.
 */
public boolean DaNe_Kontrola_DialogS(JFrame frame ,String poruka) {
	try{ 

		int w_rnd_broj=0;
		w_rnd_broj=(int) (Math.random() * 10000);



		 JTextArea w_komentar = new JTextArea(6, 50);
		 w_komentar.setLineWrap(true);

	     String tekst ="\n"; 
	 	 
	     tekst=tekst + poruka;
		
	    
	     tekst=tekst + "\n"; 
	     tekst=tekst + "Isprvak ove opcije zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n"; 
	     tekst=tekst + "U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n"; 
	     tekst=tekst + " !!!\n"; 
	     tekst=tekst + "\n"; 
	     tekst=tekst + "LOZINKA ="+ w_rnd_broj + " \n"; 
	     tekst=tekst + "\n"; 
	     
		 w_komentar.setText(tekst);
	   	 JScrollPane sp = new JScrollPane(w_komentar);     	 
	      w_komentar.setEditable(false);
	      
		 Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		 Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		 Border compound = BorderFactory.createCompoundBorder(
				                                raisedbevel, loweredbevel);

		 w_komentar.setBorder(compound);

	     int w_font_size =(int) Fun.round(20.0,0);		 	
	        	 Font numericFont = new Font("Helvetica",Font.BOLD, w_font_size);
	        	 w_komentar.setBackground(Color.RED);
	        	 w_komentar.setFont(numericFont);
	        	 
	        	 MaskFormatter f_potvrda  = new MaskFormatter("**********");
	      	     JFormattedTextField w_potvrda = new JFormattedTextField(f_potvrda);
	     		 w_potvrda.setValue(new String(""));

	    	
	    		 JLabel  l_potvrda = new JLabel (Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
	    		
	    		 w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
	    		 w_potvrda.setColumns(8);		              

	    		 w_potvrda.setFont(numericFont);	
	    		 l_potvrda.setFont(numericFont);	
	    			          			          
				 Object[] array = {w_komentar,l_potvrda,w_potvrda};
				 
				 JOptionPane.showMessageDialog(frame, array ,poruka, JOptionPane.ERROR_MESSAGE);
			 
				 int pom=0;
				   try {
					   pom = Integer.parseInt(w_potvrda.getText().trim());
					   	  				   
				   } catch (Exception finish) {}; 
					 			
			 
			 	 // prikazani broj mora biti upisan s dodatnim sufiksom
		     if (pom != Integer.parseInt( w_rnd_broj + "966" ) ) { 
		    	 Fun.MyDebug("----krivi pass");
		    	 return false;		
			 }
	 			    
		    Fun.MyDebug("----ok pass");
		    
		    String dday,dmonth,dyear,dateFormat; 
		    dateFormat = "dd/MM/yyyy";
	        JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));             
	        w_datumod.setValue(new Date());
	        
	        String ddd=w_datumod.getText(); 
	              
	        dday=ddd.substring(0,2);
	        dmonth=ddd.substring(3,5);
	        dyear=ddd.substring(6);
	 
	        ddd=dyear +"-"+dmonth + "-" + dday;
	        

			 return true;

		} catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	}

	}


/**
 * Merges the current disk values into the table through napuni_podatke, then truncates
 * Blue.properties and rewrites it. The write uses every row of p_file except those with korisnik
 * 99, in sort order. The merge must run first because the rewrite replaces the file it reads. Both
 * paths are relative to the working directory and name the same file.
 */
public boolean sync_all() {

try{
						
    PrintWriter out = null;
    try {

	if(!napuni_podatke()) return false;

    // The true flag makes the PrintWriter flush on every println; the finally block closes it.
    out = new PrintWriter(new FileOutputStream("Blue.properties"),true);
    	
    	con =  IniXml.getConnection();

    	
    	String sql ="select            " + 
        		" t1.filename "  + ",        t1.kljuc  " + ",        t1.value  " + ",        t1.komentar  "+  ",        t1.tip  "+  ",        t1.sort   "+ ",        t1.disk   "+
        		"    from tproperties_t t1 " + 
        		" where trim(t1.filename) = ?" +
        		" and korisnik <> 99" +  
        	" order by sort" ;

		

    	
            PreparedStatement stmt_read=con.prepareStatement(sql);      
            stmt_read.setString(1,p_file.trim());
            ResultSet rs=stmt_read.executeQuery();

         	
           while(rs.next()) {
               
        		// Comments longer than two characters that do not start with "@@" are written
        		// above their key, with # before every line. For example, "Port\nfor x" becomes
        		// "#Port" and "#for x", "@@note" is left out, and "ab" is too short to be written.
        		if(Fun.myGetString(rs,"komentar").trim().length() > 2 &&
        				Fun.myGetString(rs,"komentar").trim().substring(0,2).compareTo("@@") != 0  ) {        			
        			out.println( stringToKomentar ("#" +Fun.myGetString(rs,"komentar").trim()) );  
        		}
        		// A non-empty disk value takes precedence over value. Backslashes are doubled
        		// because Properties loading treats a backslash as an escape. For example, C:\data
        		// is written as C:\\data and reads back as C:\data.
        		if(Fun.myGetString(rs,"disk").trim().compareTo("") ==0)	{
        			out.println( Fun.myGetString(rs,"kljuc").trim() + "=" + Fun.myGetString(rs,"value").trim().replace("\\", "\\\\") );  	
        			
        		} else {
        			out.println( Fun.myGetString(rs,"kljuc").trim() + "=" + Fun.myGetString(rs,"disk").trim().replace("\\", "\\\\") );  	        			
        		}
                   
             }

    	rs.close();               
		return true;	
	
    } catch (IOException e) {
            e.printStackTrace();
    } finally {
        if (out != null) {
                out.close();
        }
    }

		return true;	
    }
    catch(Exception sqle) {
    		  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());
    		  return false;
    	}	

    	
	}


//STRING TO KOMENTAR -----------------------------------------------------
// svaki novi red komentara dobiva prefiks #
public static String stringToKomentar( String string  )
  {
    final StringBuffer sb = new StringBuffer(string.length());
    boolean lastWasBlankChar = false;
    final int len = string.length();
    char c;

    for (int i = 0; i < len; i++) {
      c = string.charAt(i);
      // Only '\n' starts a new prefixed line. In a "\r\n" pair the '\r' stays before the newline,
      // and a trailing newline leaves a lone # at the end.
      if (c == '\n') {
    	  sb.append("\n");
    	  sb.append("#");
      } else {
    sb.append(c);
      }
    }

    return sb.toString();
  }

/**
 * args[0] to args[6] set the context fields and args[7] names the file, which the constructor
 * reads. A failure in IniXml.IniXml() is only printed, and the option reads and connection attempt
 * then follow in the outer try.
 */
public static void main( String[] args) {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];  
    p_operater = args[6];


	try{
				 
			try {
				IniXml.IniXml();

			}
	       	catch(Exception ep){
	    	 	ep.printStackTrace();
			   }
	       	helpDirectory=    IniXml.opcije.get    ("helpDirectory"    ,"undef") ;
	       	databaseDirectory=IniXml.opcije.get    ("databaseDirectory", "undef") ;
	     	pdfDirectory= IniXml.opcije.get    ("pdfDirectory"    ,"undef") ;
	     	acrobatpath= IniXml.opcije.get    ("acrobatpath"    ,"undef") ;

				 // The connection must be open before the constructor runs, because the
				 // constructor queries rows through getFileStats.
				 con =  IniXml.getConnection();
	
		 // The frame and its table are built before the confirmation dialog. A failed confirmation
		 // returns without ever making the window visible.
		 Mp40p03 tf = new Mp40p03(args);
         
   	     String  poruka="PASS !!!\n" + " AKO SI SLUČAJNO UŠAO ISTO TAKO IZAĐI !!! \n" ;
         if (!tf.DaNe_Kontrola_DialogS(null,poruka)) {return;}
		tf.setVisible(true);     
		 
		} catch (Exception e) {
				e.printStackTrace(); System.out.println("Error in main");
				   }

		  

}


}
