/*
 * Builds a window that reads rows of the m_tradjed table for the p_poduzece value and shows them
 * in a read-only four-column JTable, with a message label and a row of buttons underneath. The
 * constructor copies seven positional arguments into the p_ fields, reads settings from
 * IniXml.opcije, opens the JDBC connection kept in con, and fills the table through getFileStats.
 * The add, edit, delete, print and search buttons each pass a par array to
 * Autorizacija.Autorizacija, with a form class name in slot six, and only on success call that
 * class's main. pomrefresh re-runs the same query into _model and reapplies the column setup, and
 * closing the window closes con.
 */
package hr.obradex.ma.ma01p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ma01p02 extends MyJFrame {
	
	  /**
	   * Base name of the help document: the help button opens helpDirectory + "/" + w_prghelp +
	   * ".pdf", so a helpDirectory of "/h" gives "/h/Ma01p02.pdf".
	   */
	  public  String w_prghelp    = "Ma01p02" ;
	  
	  /**
	   * These settings are filled in the constructor by IniXml.opcije.get with "undef" as the
	   * default value; of them only helpDirectory and the four db fields are read in this class.
	   */
	  public  String helpDirectory    = ""  ;
	  public  String databaseDirectory = ""  ;
	  public  String sNameOfPdf        = ""  ;
	  public  String acrobatpath       = ""  ;
	  public  String pdfDirectory      = ""  ;
	  public  String dbDriver          = ""  ;
	  public  String dbUrl             = ""  ;
	  public  String dbUser            = ""  ;
	  public  String dbPassword        = ""  ;
	  /**
	   * Opened once in the constructor and shared by every getFileStats call, including each
	   * refresh; the window-closing listener closes it. It stays null if loading the driver or
	   * connecting throws, because that exception is only printed.
	   */
	  public  Connection con; 
	  public  int wbrojac    = 0 ;
	  /**
	   * Created only after all button listeners are registered; this works because the handlers
	   * touch it only when a button is clicked, by which time the constructor has assigned it.
	   */
	  JLabel  poruka;
	  /**
	   * Appended verbatim after the poduzece condition in getFileStats and passed as par[7] to the
	   * print form; it starts empty, so the query returns every row for p_poduzece, and nothing in
	   * this class assigns it.
	   */
	  public String sql_where = "" ;
	  
      /**
       * Defaults only; the constructor overwrites all seven from args[0] to args[6] in this order,
       * and every handler copies them back into par slots 0 to 5 in the same order.
       */
      public  String p_poduzece    = "0" ;
	  public  String p_nivo        = "0" ;
	  public  String p_skladiste   = "0" ;
	  public  String p_trgovina    = "0" ;
	  public  String p_godina      = "0" ;
	  public  String p_status      = "0" ;
	  public  String p_operater    = ""  ;
	  
	  /**
	   * Holds this frame so the anonymous listeners can pass it on, since inside them this refers
	   * to the listener object.
	   */
	  Ma01p02 f1 ;
      JTable jt;  
      /**
       * Header vector kept as a field because pomrefresh reuses it when it resets _model.
       */
      Vector vnames;
      /**
       * Starts empty and is not used by the constructor, which builds jt straight from vectors; it
       * becomes the table's model only on the first pomrefresh.
       */
      DefaultTableModel _model = new DefaultTableModel();
  
  
  /**
   * Needs at least seven arguments: args[0] is read first for the title and args[6] last, so a
   * shorter array throws ArrayIndexOutOfBoundsException before the window is built.
   */
  public  Ma01p02(String[] args)  { 
                                    super.setTitle(Fun.trans(args[0],"MA","Održavanje radnih jedinica"));
                                    setSize(800, 530);  
		                            Fun.center(this);  
                                    this.f1 = this ;  
    								
    		                        this.p_poduzece    = args[0]    ; 
    		                        this.p_nivo        = args[1]    ; 
    		                        this.p_skladiste   = args[2]    ; 
    		                        this.p_trgovina    = args[3]    ; 
    		                        this.p_godina      = args[4]    ; 
    		                        this.p_status      = args[5]    ; 
    		                        this.p_operater    = args[6]    ; 

    		                        // A failure here is only printed, so the option lookups below
    		                        // still run and fall back to "undef".
    		                        try {
                       		             IniXml.IniXml();
                       		            } catch (Exception ep) {
                       		                 ep.printStackTrace();
                       		            }

                       		        helpDirectory    = IniXml.opcije.get("helpDirectory","undef") ;
                       		        databaseDirectory = IniXml.opcije.get("databaseDirectory","undef") ;
                       		        pdfDirectory     = IniXml.opcije.get("pdfDirectory","undef") ;
                       		        acrobatpath      = IniXml.opcije.get("acrobatpath","undef") ;
                       		        dbDriver         = IniXml.opcije.get("dbDriver","undef") ;
                       		        dbUrl            = IniXml.opcije.get("dbUrl","undef") ;
                       		        dbUser           = IniXml.opcije.get("dbUser","undef") ;
                       		        dbPassword       = IniXml.opcije.get("dbPassword","undef") ; 
                       		        // The driver class named in the settings is loaded and
                       		        // instantiated before DriverManager is asked for a connection
                       		        // with dbUrl, dbUser and dbPassword.
                       		        try {
                       		             String databaseDriverName = dbDriver ;
                       		             Class.forName(databaseDriverName).newInstance();
                       		             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                                            } 
                                   catch(Exception sqle) {
                                        sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());
                                        }
                      	              
                      	            // Any exception from closing con is swallowed; the Izlaz
                      	            // button also ends up here because it dispatches
                      	            // WINDOW_CLOSING.
                      	            addWindowListener(new WindowAdapter() {
                   			          public void windowClosing(WindowEvent e) {
                   				             try {
                   					              con.close();
                                                 }
                                                 catch(Exception e1)
                                                 {}
                   		                     }
                   	                       });
    								

                             // The first fill of the table; getFileStats reads only args[0] from
                             // the array.
                             Vector stats = getFileStats(args);
      
                             vnames = new Vector();
                             vnames.add("Šifra"                               ); 
                             vnames.add("Naziv"                               );
                             vnames.add(Fun.trans(this.p_poduzece,"MA","Lokacija"));
                             vnames.add(Fun.trans(this.p_poduzece,"MA","Volumen"));
                           
                             // The anonymous subclass makes isCellEditable return false for every
                             // cell, so the grid is read-only and rows change only through the
                             // separate forms.
                             jt=new JTable(stats,vnames)
                                    {
                                     public boolean isCellEditable(int rowIndex, 
                                        int mColIndex){
                                        return false;
                                      }
                                    };
                             // With auto-resize off, the preferred widths below (100 + 390 + 150 +
                             // 130 = 770 pixels) are used as given, and the scroll pane scrolls
                             // sideways when the view is narrower.
                             jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                             jt.setColumnSelectionAllowed(false);

                       // The scroll pane is added here with "Center" and again further down with
                       // "North"; a component can sit in a container only once, so the later add
                       // decides its position.
                       JScrollPane jsp=new JScrollPane(jt);
	                   getContentPane().add(jsp,"Center");   
                       getContentPane().setBounds(75, 90, 800, 800);
                             
                       Font pomfont = new Font("Dialog",Font.BOLD,12);
                            jt.getTableHeader().setFont(pomfont);
                            // These widths match the ones in pomrefresh; the two lists must be
                            // changed together or a refresh changes the layout.
                            jt.getColumnModel().getColumn(0).setPreferredWidth(100);
                            jt.getColumnModel().getColumn(1).setPreferredWidth(390);
                            jt.getColumnModel().getColumn(2).setPreferredWidth(150);
                            jt.getColumnModel().getColumn(3).setPreferredWidth(130);
                                                        
                            // Columns 0 to 2 hold plain text and are left-aligned; column 3 holds
                            // the formatted volumen string and is right-aligned like a number.
                            DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
                            renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
                            
                            DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
                            renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
                            
                            TableColumn namecol0 = jt.getColumnModel().getColumn(0); 
                            namecol0.setCellRenderer(renderer_left);
                            
                            TableColumn namecol1 = jt.getColumnModel().getColumn(1); 
                            namecol1.setCellRenderer(renderer_left);
                            
                            TableColumn namecol2 = jt.getColumnModel().getColumn(2); 
                            namecol2.setCellRenderer(renderer_left);
                            
                            TableColumn namecol3 = jt.getColumnModel().getColumn(3); 
                            namecol3.setCellRenderer(renderer_right);
                            
                       // Each button gets a keyboard mnemonic; Izlaz uses 'Z' and the help button
                       // uses 'H', not their first letters.
                       JButton JB_dodavanje      = new JButton("Dodavanje");  
                               JB_dodavanje.setMnemonic('D');  
                       JButton JB_ispravak      = new JButton("Ispravak");  
                               JB_ispravak.setMnemonic('I');  
                       JButton JB_brisi      = new JButton("Brisanje");  
                               JB_brisi.setMnemonic('B');  
                       JButton JB_stampa     = new JButton(Fun.Convert("[tampa"));  
                               JB_stampa.setMnemonic('P'); 
                       JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));  
                               JB_trazi.setMnemonic('T'); 
                       JButton JB_refres      = new JButton(Fun.Convert("Osvije`i"));  
                               JB_refres.setMnemonic('O'); 
                       JButton JB_izlaz      = new JButton("Izlaz");   
                               JB_izlaz.setMnemonic('Z');  
                       JButton JB_help       = new JButton(Fun.Convert("Pomo}")); 
                               JB_help.setMnemonic('H');  
// <--DODAVANJE---------------------------------------------------------------------------------------------->           
          JB_dodavanje.addActionListener(new ActionListener(){
                        // Slot 6 first holds the form class name for the authorization check and
                        // is then replaced with p_operater before Ma01p02_1.main runs; slot 7
                        // stays empty because adding needs no selected key.
                        public void actionPerformed(ActionEvent A) {
                               String[] par = {"","","","","","","",""} ;
                               par[0] = p_poduzece ;
			             	   par[1] = p_nivo     ;
			             	   par[2] = p_skladiste;
			             	   par[3] = p_trgovina ;
			             	   par[4] = p_godina   ;
			             	   par[5] = p_status   ;
			             	   par[6] = "Ma01p02_1"  ;
		                       if (Autorizacija.Autorizacija(par)) {
                                   try { 
                        		          par[6] = p_operater ;
                        		          Ma01p02_1.main(par,f1);
                        		          // After the form call returns, the message label is
                        		          // cleared so any earlier warning goes away.
                        		          poruka.setForeground(Color.red);
                                          poruka.setText(Fun.Convert(""));
                                         }
                                   catch (Exception ep) {
                                        ep.printStackTrace();
                                        }
                               } else {
                                         // When authorization is refused, Fun.Greska is given this
                                         // frame and no form is opened.
                                         Fun.Greska(f1);
                                       }
                                                    }
                                          });

// </--DODAVANJE---------------------------------------------------------------------------------------------> 
// <--ISPRAVAK------------------------------------------------------------------------------------------------>           
          JB_ispravak.addActionListener(new ActionListener(){
        	       	public void actionPerformed(ActionEvent A) {
        	                String[] par = {"","","","","","","",""} ;
        	                par[0] = p_poduzece ;
	                        par[1] = p_nivo     ;
	                        par[2] = p_skladiste;
	                        par[3] = p_trgovina ;
	                        par[4] = p_godina   ;
	                        par[5] = p_status   ;
	                        par[6] = "Ma01p02_2" ;
	                     // The selected row is read before authorization; -1 means nothing is
	                     // selected.
	                     int yk= jt.getSelectedRow();
	                     
	                       if (Autorizacija.Autorizacija(par)) {
                               try { 
                                     par[6] = p_operater ;
                                    
                                     if(yk>-1){
                                    	 // The key is taken from column 0 of the selected row and
                                    	 // trimmed, because getFileStats stores sifradj untrimmed;
                                    	 // the selection is cleared before the form opens.
                                    	 par[7]=jt.getValueAt(yk, 0).toString().trim();
                                    	 jt.clearSelection();
                                    	 Ma01p02_2.main(par,f1);
                                    	 poruka.setForeground(Color.red);
                                         poruka.setText(Fun.Convert(""));
                                     }else {
                                    	      poruka.setForeground(Color.red);
                                    	      // With no row selected, no form is opened and the
                                    	      // label shows a red prompt instead.
                                    	      poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                                           }                                           
                                    }
                               catch (Exception ep) {
                                    ep.printStackTrace();
                                     }
	                              } else {
                                             Fun.Greska(f1);
                                             }
                                                    }
                                      });
// </-ISPRAVAK------------------------------------------------------------------------------------------------> 
// <-BRISANJE------------------------------------------------------------------------------------------------->
           JB_brisi.addActionListener(new ActionListener(){
                         public void actionPerformed(ActionEvent A) {
                       		 int yk= jt.getSelectedRow();
                                // Ten slots are allocated, but only 0 to 7 are filled: slot 6 ends
                                // up as p_operater and slot 7 as the trimmed key from column 0.
                                String[] par = {"","","","","","","","","",""} ;
                                par[0] = p_poduzece ;
                                par[1] = p_nivo     ;
                                par[2] = p_skladiste;
                                par[3] = p_trgovina ;
                                par[4] = p_godina   ;
                                par[5] = p_status   ;
                                par[6] = "Ma01p02_3"  ;
                                if (Autorizacija.Autorizacija(par)) {
                                // The row check comes after authorization, so a user without
                                // rights gets Fun.Greska even when no row is selected.
                                try { if(yk>-1){
                                	  par[6] = p_operater ;
                                	  par[7]=jt.getValueAt(yk, 0).toString().trim();
                                      Ma01p02_3.main(par,f1);
                                      poruka.setForeground(Color.red);
                                      poruka.setText(Fun.Convert(""));
                                       }else {
                                    	       poruka.setForeground(Color.red);
                                    	       poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
                                             }
                                     }
                                     catch (Exception ep) {
                                           ep.printStackTrace();
                                          }
                               } else {
                                        Fun.Greska(f1);
                                      }
                                         }
                                       });
// </BRISANJE------------------------------------------------------------------------------------------------->
// <-STAMPA--------------------------------------------------------------------------------------------------->            
           JB_stampa.addActionListener(new ActionListener(){
        	           public void actionPerformed(ActionEvent A) {
        	        	   // Ten slots are allocated; slot 7 carries sql_where so the printed
        	        	   // output uses the same filter as the table query.
        	        	   String[] par = {"","","","","","","","","",""} ;
        	        	   par[0] = p_poduzece ;
                           par[1] = p_nivo     ;
                           par[2] = p_skladiste;
                           par[3] = p_trgovina ;
                           par[4] = p_godina   ;
                           par[5] = p_status   ;
                           par[6] = "Ma01p02_5"  ;
                           
                           if (Autorizacija.Autorizacija(par)) {
                        	   try { par[6] = p_operater ;
                        	         par[7] = sql_where  ;
    			                  // Unlike the other forms, Ma01p02_5 is instantiated and its main
    			                  // gets only par, not this frame.
    			                  Ma01p02_5 myprg = new Ma01p02_5();
                     		      myprg.main(par);
                     		      poruka.setForeground(Color.red);
                                  poruka.setText(Fun.Convert(""));
                        	        }
                                  catch (Exception ep) {
                                  ep.printStackTrace();
                                  }
                                 
                           } else {
                                    Fun.Greska(f1);
                                  }
                                        }
                                  });
// </--STAMPA-------------------------------------------------------------------------------------------------> 
// <--TRAZI--------------------------------------------------------------------------------------------------> 
           JB_trazi.addActionListener(new ActionListener(){
        	           public void actionPerformed(ActionEvent A) {
        	                   // Seven slots only; slot 6 still holds the name Ma01p02_4 when it
        	                   // is passed on, because this handler never swaps in p_operater.
        	                   String[] par = {"","","","","","",""} ;
        	                   par[0] = p_poduzece ;
                               par[1] = p_nivo     ;
                               par[2] = p_skladiste;
                               par[3] = p_trgovina ;
                               par[4] = p_godina   ;
                               par[5] = p_status   ;
                               par[6] = "Ma01p02_4"  ;
                               if (Autorizacija.Autorizacija(par)) {
                            	   try {
                            		     Ma01p02_4.main(par,f1);
                            		     poruka.setForeground(Color.red);
                                         poruka.setText(Fun.Convert(""));
                            	       }
                                    catch (Exception ep) {
                   			          ep.printStackTrace();
                                      }
                               } else {
                                        Fun.Greska(f1);
                                      }
                                        }
                                      });
// </--TRAZI-------------------------------------------------------------------------------------------------> 
// <--OSVEZI-------------------------------------------------------------------------------------------------> 
           JB_refres.addActionListener(new ActionListener(){
        	           public void actionPerformed(ActionEvent A) {
        	        	   // Refresh skips authorization and simply reloads the table.
        	        	   pomrefresh();
                                              }
                                              });
// </--OSVEZI------------------------------------------------------------------------------------------------> 
// <--IZLAZ--------------------------------------------------------------------------------------------------> 
           JB_izlaz.addActionListener(new ActionListener() {
			                   public void actionPerformed(ActionEvent e) {
				                      // Deferred with invokeLater; the frame is hidden and then
				                      // sent WINDOW_CLOSING, so the listener registered above
				                      // closes con.
				                      SwingUtilities.invokeLater((new Runnable() {
						                      public void run() {
						                           f1.setVisible(false);
						                           f1.dispatchEvent(new WindowEvent (f1,WindowEvent.WINDOW_CLOSING));
							                                                 }
					                                                   }));
		                                                                       }
	                                           });
// </--IZLAZ-------------------------------------------------------------------------------------------------> 
// <--HELP---------------------------------------------------------------------------------------------------> 
           JB_help.addActionListener(new ActionListener(){
        	            public void actionPerformed(ActionEvent A) {
        	            String[] ppp = new String[1];

                        // The path is built by joining helpDirectory, a slash, w_prghelp and
                        // ".pdf"; if the setting was missing, the directory part is "undef".
                        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

                        try {
                                Fun.run(ppp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                                        }
                                    });
// </--HELP--------------------------------------------------------------------------------------------------> 
                  poruka = new JLabel(" ");
                  // The label was created with a single space rather than empty text, so it keeps
                  // one line of height before any message is shown.
                  poruka.setHorizontalAlignment(SwingConstants.CENTER);
                  poruka.setForeground(Color.red);
                  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

            // p1 holds only the message label and p holds the eight buttons in display order.
            JPanel p1=new JPanel();
                   p1.add(poruka, "Center");
                    
            JPanel p=new JPanel();
	               p.add(JB_dodavanje, "Center");
	               p.add(JB_ispravak, "Center");
	               p.add(JB_brisi, "Center");
	               p.add(JB_stampa, "Center");
	               p.add(JB_trazi, "Center");
	               p.add(JB_refres, "Center");
	               p.add(JB_izlaz,"Center"); 
	               p.add(JB_help,"Center");
	                  
	        Container contentPane = getContentPane();
		         // Final arrangement: table on top, message label in the middle, buttons at the
		         // bottom.
		         contentPane.add(jsp,"North");
		         contentPane.add(p1,"Center");
		         contentPane.add(p,"South");
                                   
    }   
  
    /**
     * Returns one Vector per row, each holding four Strings in header order, or null if anything
     * in the query or the reading throws.
     */
    public Vector getFileStats(String[] args)   {
        try {
       	 
            // args[0] is trimmed and joined in unquoted, then sql_where, then "order by 1", which
            // sorts by sifradj. With args[0] " 5 " and an empty sql_where, the condition becomes
            // "where poduzece = 5 order by 1".
            String sql = "select  sifradj,"+
	                           "  nazradj," +
	                           "  lokacija,"+
	                           "  volumen " +
	                  "  from m_tradjed "+
	                  "  where poduzece = "+args[0].trim() +
	                  this.sql_where+
            		  " order by 1";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);        
            Vector results = new Vector();
	       Vector red = null;
	       while (rs.next())       {
	           red = new Vector();
	           // sifradj is copied as read, without trimming, while the other text columns go
	           // through Fun.myGetString and trim; the edit and delete handlers trim the key when
	           // they take it from the table.
	           red.add(new String(rs.getString("sifradj")));
	           red.add(Fun.myGetString(rs,"nazradj").trim());
	           red.add(Fun.myGetString(rs,"lokacija").trim());
	           // volumen is read as a number and stored as a String formatted with the pattern
	           // ###,###,###,##0.00, which is why column 3 gets the right-aligned renderer.
	           red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"volumen"),"###,###,###,##0.00"));
	           results.add(red);
	       }
	       // The result set and statement are closed only on the success path; con stays open for
	       // later refreshes.
	       rs.close();
           stmt_read.close(); 

            return results;
            } catch(Exception sqle) {
                sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
            return null;
            }
        }
    
    /**
     * Rebuilds par from the fields, with p_operater in slot 6, but getFileStats reads only slot 0.
     */
    public void pomrefresh() {
        
    	String[] par = {"","","","","","",""} ;
        par[0] = this.p_poduzece ;
        par[1] = this.p_nivo     ;
        par[2] = this.p_skladiste;
        par[3] = this.p_trgovina ;
        par[4] = this.p_godina   ;
        par[5] = this.p_status   ;
        par[6] = this.p_operater ;

        Vector pom = getFileStats(par);
        // setDataVector replaces both the rows and the column set, and giving the table a model
        // again makes JTable rebuild its column model by default, so earlier widths and renderers
        // are lost.
        _model.setDataVector(pom, vnames);
        this.jt.setModel(_model);
      
        // That is why the widths and renderers from the constructor are applied again here with
        // the same values.
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(390);
        jt.getColumnModel().getColumn(2).setPreferredWidth(150);
        jt.getColumnModel().getColumn(3).setPreferredWidth(130);
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        TableColumn namecol0 = jt.getColumnModel().getColumn(0); 
        namecol0.setCellRenderer(renderer_left);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1); 
        namecol1.setCellRenderer(renderer_left);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2); 
        namecol2.setCellRenderer(renderer_left);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3); 
        namecol3.setCellRenderer(renderer_right);
    
                                                }
  
    /**
     * Passes the arguments on unchanged; anything the constructor throws, such as too few
     * arguments, is printed along with "Error in main", and no window is shown.
     */
    public static void main(String[] args) { 
    	String[] par = args ;
        try  { Ma01p02 tf= new Ma01p02(par);
  		        tf.setVisible(true);
              } catch(Exception e) {
                       e.printStackTrace();
	       System.out.println("Error in main");
              }
                                         }
                                                 }
