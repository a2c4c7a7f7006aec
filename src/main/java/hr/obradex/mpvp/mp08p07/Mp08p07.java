/*
 * Runs a desktop window for keeping the brand (manufacturer) table tbrand: it lists each brandid
 * and brandname in a read-only table and offers buttons to add, edit, delete, print, search,
 * reload and open help. The constructor reads options through IniXml, opens a JDBC connection and
 * then fills the table, so the connection must exist before getFileStats runs. Every action except
 * reload and help first calls Autorizacija with the launch parameters and a program code. It then
 * starts a separate program class with a parameter array and, for most of them, this frame f1. The
 * shared sql_where filter and the connection con are fields that those calls and refreshes all
 * use.
 */
package hr.obradex.mpvp.mp08p07;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp08p07  extends MyJFrame  {
	public String w_prghelp="Mp08p07";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	
	/**
	 * Connection settings filled from the IniXml options in the constructor; a missing key leaves
	 * the literal "N/A".
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	
	/**
	 * Opened once in the constructor and closed when the window closes; it stays null if opening
	 * fails.
	 */
	public Connection con;
	public int wbrojac=0;
	
	
	JLabel poruka;
	
	/**
	 * Condition text put after "where" in getFileStats and passed to the print program; empty
	 * means every brand is listed.
	 */
	public String sql_where="";
	
	/**
	 * Launch context taken from args[0] to args[6] and copied into the first slots of every
	 * parameter array sent to Autorizacija and the sub-programs.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	
	Mp08p07 f1;
	JTable jt;
	/**
	 * Set by getFileStats to the row index whose brandid equals the requested code, or -1 if none
	 * matched.
	 */
	int sifidx=-1; // indeks srede+info za repozicioniranje u scroll pane-u
	
	Vector vnames;
	
	DefaultTableModel _model = new DefaultTableModel();
	
	
				/**
				 * Needs at least seven arguments, since args[0] to args[6] are read with no length
				 * check; a shorter array throws before the window is built.
				 */
				public Mp08p07(String[] args) 
				{				
				super.setTitle("Održavanje proizvođača (brandova)");
				setSize(800,530); 
				Fun.center(this);
				f1=this;
				
				p_poduzece=args[0];
				p_nivo=args[1];
				p_skladiste=args[2];
				p_trgovina=args[3];
				p_godina=args[4];
				p_status=args[5];
				p_operater=args[6];
				
				// A failure here is only printed, and the option reads below then run against
				// whatever IniXml.opcije holds.
				try {
					IniXml.IniXml();
				} catch(Exception ep) {
					ep.printStackTrace();
				}
				helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
				
				dbDriver=IniXml.opcije.get("dbDriver","N/A");
				dbUrl=IniXml.opcije.get("dbUrl","N/A");
				dbUser=IniXml.opcije.get("dbUser","N/A");
				dbPassword=IniXml.opcije.get("dbPassword","N/A");
				
				try {					
				
					String databaseDriverName=dbDriver;
					// Loads the driver class named in the options so DriverManager can find it for
					// dbUrl.
					Class.forName(databaseDriverName).newInstance();
					con =DriverManager.getConnection(dbUrl,dbUser,dbPassword);					

				} 
				catch (Exception  sqle)  { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()); 
					Fun.ErrDialog(null, sqle.getLocalizedMessage());
				}

				// Closes the connection when the window closes; any exception is ignored,
				// including the one when con was never opened.
				addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e){	 		
						try {
							con.close();							
						} catch (Exception e1) {	} 	
					} } );	

				// Loads with code 0, so a row is marked for scrolling only if a brand with brandid
				// 0 exists.
				Vector stats = getFileStats();

				vnames=new Vector();
				vnames.add("Šifra");
				vnames.add("Naziv proizvođača (branda)");

				jt = new JTable(stats, vnames) 
				{
					// onemogućuje editiranje u celijama tabele
					public boolean isCellEditable(int rowIndex, int mColIndex) 
					  {return false;}
					 
				}; // end class def + instantiation
				// Keeps the columns built here, with their widths and renderers, when pomrefresh
				// later replaces the data with setDataVector.
				jt.setAutoCreateColumnsFromModel(false);
				// With auto-resize off the preferred widths apply as given: 100 plus 680 makes 780
				// pixels, inside the 800-pixel frame.
				jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				jt.setColumnSelectionAllowed(false);
				jt.setRowSelectionAllowed(true);

				JScrollPane jsp = new JScrollPane(jt);
				getContentPane().add(jsp,BorderLayout.CENTER);
				getContentPane().setBounds(75,90,800,800);
			
				Font pomfont = new Font("Dialog",Font.BOLD,12);
				jt.getTableHeader().setFont(pomfont);
			
				
				jt.getColumnModel().getColumn(0).setPreferredWidth(100);
				jt.getColumnModel().getColumn(1).setPreferredWidth(680);
				
			
				DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
				DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
				renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);



				     // Column 0 holds Integer brand codes and is right-aligned; column 1 holds the
				     // trimmed names and is left-aligned.
				     TableColumn namecol0 = jt.getColumnModel()
				      .getColumn(0);
				     namecol0.setCellRenderer(renderer_right);
				     TableColumn namecol1 = jt.getColumnModel()
				      .getColumn(1);
				     namecol1.setCellRenderer(renderer_left);



				JButton JB_dodavanje = new JButton("Dodavanje");
				JB_dodavanje.setMnemonic(KeyEvent.VK_D); 

				JButton JB_ispravak = new JButton("Ispravak");
				JB_ispravak.setMnemonic(KeyEvent.VK_I);

				JButton JB_brisi = new JButton("Brisanje");
				JB_brisi.setMnemonic(KeyEvent.VK_B);

				JButton JB_stampa = new JButton("Štampa");
				JB_stampa.setMnemonic(KeyEvent.VK_P);

				JButton JB_trazi = new JButton("Traži");
				JB_trazi.setMnemonic(KeyEvent.VK_T);
				
				JButton JB_refres = new JButton("Osvježi");
				JB_refres.setMnemonic(KeyEvent.VK_O);
				
				JButton JB_help = new JButton("Pomoć");
				JB_help.setMnemonic(KeyEvent.VK_H);

				JB_dodavanje.addActionListener(new ActionListener() 
			        {
			          public void actionPerformed(ActionEvent A) 
			        		  				  {					
			        					                           	{
			        					                           		// Slots 0 to 5 carry the launch context and slot 6
			        					                           		// holds the program code "Mp08p07_1" for the
			        					                           		// Autorizacija check. After a true result slot 6 is
			        					                           		// overwritten with the operator before the
			        					                           		// sub-program gets the array.
			        					                           		String[] par ={"","","","","","","",""};
												        		        par[0]=p_poduzece;
												        		        par[1]=p_nivo;
												        		        par[2]=p_skladiste;
												        		        par[3]=p_trgovina;
												        		        par[4]=p_godina;	
												        		        par[5]=p_status;
			        					                           		par[6]="Mp08p07_1";
			        								        		if( Autorizacija.Autorizacija(par) == true)
			        									        	  	{
			        					                           	      try { 
												        		par[6]=p_operater;	
			        				                      		    	Mp08p07_1.main(par,f1);
		        				                      		           poruka.setForeground(Color.red);
		        					                      		       poruka.setText(Fun.Convert(""));	                      		      
		        					                      		        
			        							 }
			        							 catch(Exception ep) 
			        							{ ep.printStackTrace();	}	}
			        							else
					        							Fun.Greska(f1);
			        					                           	}
            		}
         });

				JB_ispravak.addActionListener(new ActionListener() 
				        {
				          public void actionPerformed(ActionEvent A) 
				        	  {			
				        					  {

				        						  String[] par ={"","","","","","","",""};
									        		            par[0]=p_poduzece;
									        		            par[1]=p_nivo;
									        		            par[2]=p_skladiste;
									        		            par[3]=p_trgovina;
									        		            par[4]=p_godina;	
									        		            par[5]=p_status;
				                           						par[6]="Mp08p07_2";

				        										// The selected row is read before the check; -1
				        										// means no row is selected and leads to the prompt
				        										// message instead of opening the edit program.
				        										int yk = jt.getSelectedRow();

				        										if( Autorizacija.Autorizacija(par) == true)
				        										{
				        											try { 
												        				par[6]=p_operater;	
															        if(yk>-1){
						        										// Slot 7 carries the selected brandid as text,
						        										// trimmed from column 0 of the selected row.
						        										par[7]=jt.getValueAt(yk,0).toString().trim();
						        										// Clears the selection before handing over to
						        										// Mp08p07_2.
						        										jt.clearSelection();
																		Mp08p07_2.main(par,f1);
																		poruka.setForeground(Color.red);
					        											poruka.setText(Fun.Convert(""));
					        								} 
				        										else 
				        										{
																	poruka.setForeground(Color.red);
																	poruka.setText(Fun.Convert("Selektiraj šifru za ispravak")); 
				        										}
										        								}
				        				                 
				        					catch(Exception ep) 
				        					{							  
				        						ep.printStackTrace();		} 
				        				} 
				        										else
		        						Fun.Greska(f1);
				        					}					
				        							}
				 }  );

				JB_brisi.addActionListener(new ActionListener() 
			        {
			          public void actionPerformed(ActionEvent A) 
			            { 
			        	   // Same flow as editing, but with program code "Mp08p07_3"; the
			        	   // selection is not cleared here.
			        	   int yk = jt.getSelectedRow();
			        									   String[] par ={"","","","","","","","","",""};
									        		        par[0]=p_poduzece;
								        		            par[1]=p_nivo;
								        		            par[2]=p_skladiste;
								        		            par[3]=p_trgovina;
								        		            par[4]=p_godina;	
								        		            par[5]=p_status;
									        				par[6]="Mp08p07_3";
									        		 if( Autorizacija.Autorizacija(par) == true){

			        	                         						  try {	

			        	                         							  if(yk>-1){
				        		  								par[6]=p_operater;	
			        	                         								par[7]=jt.getValueAt(yk,0).toString().trim();
			        	                         								Mp08p07_3.main(par,f1);
	        											poruka.setForeground(Color.red);
		        									poruka.setText(Fun.Convert(""));
			        	                         							} 
			        										
					        	                         							else 
					        	                         							{
				        										poruka.setForeground(Color.red);
																poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));  
					        	                         							}
						        	                         		}
												        						 
									        									 
			        	                         						 catch(Exception ep) { ep.printStackTrace();	}
			        	                          }
			        	                         						 else
									        							Fun.Greska(f1);
	        					                           	}
			        	          } );
				
		JB_stampa.addActionListener(new ActionListener() 
          {
            public void actionPerformed(ActionEvent A) 
            	{             
            									{
            										// Slot 7 carries the current sql_where, so the print
            										// program gets the same filter as the listed rows.
            										String[] par ={"","","","","","","","","",""};
									        		        par[0]=p_poduzece;
								        		            par[1]=p_nivo;
								        		            par[2]=p_skladiste;
								        		            par[3]=p_trgovina;
								        		            par[4]=p_godina;	
								        		            par[5]=p_status;
			        					                           		par[6]="Mp08p07_5";	        										
	        										if( Autorizacija.Autorizacija(par) == true)
	        												{
            														try { 
												        			par[6]=p_operater;	
	        														par[7]=sql_where;
																	// Unlike the other actions, this one builds an
																	// instance and passes no frame reference.
																	Mp08p07_5 myprg=new Mp08p07_5();	
												        		myprg.main(par);
			        				                      		         poruka.setForeground(Color.red);
			        					                                 poruka.setText(Fun.Convert(""));	                      		      
		        	      
            															} 
	        													catch (Exception ep) { ep.printStackTrace(); } 
	        												}
	        										else
	        											Fun.Greska(f1);
	        										
            }}});
		JB_trazi.addActionListener(new ActionListener() 
	          {
	            public void actionPerformed(ActionEvent A) 
	            	{           			
	        			// This array has only seven slots, and slot 6 still holds "Mp08p07_4" when
	        			// it is passed on, because no operator is copied in.
	        			String[] par ={"","","","","","",""};
				        		        par[0]=p_poduzece;
				        		        par[1]=p_nivo;
				        		        par[2]=p_skladiste;
				        		        par[3]=p_trgovina;
				        		        par[4]=p_godina;	
				        		        par[5]=p_status;
				        		        par[6]="Mp08p07_4";
	        							if( Autorizacija.Autorizacija(par) == true)
	            															{
	        																	try { 
	            																
		        																	Mp08p07_4.main(par,f1);
		        				                      		        				poruka.setForeground(Color.red);
		        					                      		        			poruka.setText(Fun.Convert(""));	                      		      
		        	        							}catch(Exception ep) { ep.printStackTrace();	}	}
									        	else
	        														Fun.Greska(f1);
     }});

		JB_help.addActionListener(new ActionListener() 
          {
            public void actionPerformed(ActionEvent A) 
            	{        
            									// Builds the path helpDirectory + "/Mp08p07.pdf" and
            									// hands it to Fun.run; with no helpDirectory option
            									// the path starts with "N/A".
            									String[] ppp= {helpDirectory + "/" + w_prghelp +  ".pdf"};
        										try { Fun.run(ppp);	} catch(Exception e) {	e.printStackTrace();	}
             }});

		// Reloads with code 0, so no row is targeted for scrolling unless brandid 0 exists.
		JB_refres.addActionListener(new ActionListener() 
          {
            public void actionPerformed(ActionEvent A) 
            	{             		            	pomrefresh();            }});
		
		// Shared status line: the actions write a red prompt here or reset it through Fun.Convert.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel p1= new JPanel();
		p1.add(poruka,BorderLayout.CENTER);

		// JPanel uses FlowLayout by default, so the BorderLayout constraints are ignored and the
		// buttons sit in one row.
		JPanel p= new JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_brisi,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);
								
		Container contentPane = this.getContentPane();		
		// A component can sit in only one place in a container, so adding jsp again moves it from
		// CENTER to NORTH, and p1 then takes CENTER.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);						
		contentPane.add(p, BorderLayout.SOUTH);
											}

	/**
	 * Default overload: code 0 asks for no row to be targeted unless a brand with brandid 0
	 * exists.
	 */
	public Vector getFileStats()
	{return getFileStats(0);}
	
	/**
	 * Reads all brands, filtered by sql_where when it is set and ordered by brandid, into a Vector
	 * of two-element row Vectors (Integer code, trimmed name). Returns null if any step throws.
	 */
	public Vector getFileStats(int sifra)
	{
		try {
			// Reset first so that a code not found in this read leaves -1 and no scroll is
			// scheduled.
			sifidx=-1;
			String sql="select "+	" brandid "+				
					", "+" brandname "+					
					"    from tbrand "+		
					(sql_where.length()>0?" where " + sql_where:"")+
					" order by 1";		
			Statement stmt_read= con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Vector results = new Vector();
			Vector red= null;
			int idx=0;
			while(rs.next())
			{		
				red = new Vector();
				int bid=Fun.myGetInt(rs,"brandid");
				// Example: rows with brandid 3, 7 and 12 and sifra 7 give sifidx 1, the index of
				// the second row.
				if(bid==sifra) sifidx=idx;
				red.add(new Integer(bid)); 
				red.add(Fun.myGetString(rs,"brandname").trim());

				results.add(red);
				idx++;
			}
			rs.close();
			stmt_read.close();
			if(sifidx>=0){
				// repositioning scrollpane-a na korisnikovu selekiju 
				SwingUtilities.invokeLater(new Runnable() 
				{           public void run()
				{jt.scrollRectToVisible(jt.getCellRect(sifidx,0,true));							  }			});
			}
			return results;
		} 
		catch (Exception  sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
		return null;
	}	
	public void pomrefresh()
	{pomrefresh(0);}
	
	/**
	 * Rereads the rows and replaces the model data. Columns survive because automatic column
	 * creation is off, and passing a brandid scrolls to that brand's row.
	 */
	public void pomrefresh(int sifra)
	{
		Vector pom = (Vector)getFileStats(sifra);	
		((DefaultTableModel)jt.getModel()).setDataVector(pom, vnames); 	
	}
	
	/**
	 * Entry point: args must carry the seven context values the constructor reads; any exception
	 * during building is printed and the window is not shown.
	 */
	public static void main(String[] args) { 
		try { 
			Mp08p07 tf = new Mp08p07(args);
			tf.setVisible(true); 
			}   
		catch(Exception e)  
			{  e.printStackTrace();
			System.out.println("Error in main");
			}
	}	
}
